/*
 * Robolectric tests for the alarm list screen, driven through real touch events on the XListView.
 * They cover paging with the load-more footer, pull-to-refresh thresholds, marking alarms done and
 * not done, deleting, editing and adding, and the result code the screen returns on back. Each
 * test seeds the database with open, runs background tasks inline and idles the main looper. It
 * then checks the activity's list, the stored rows and the alarms scheduled with AlarmManager.
 * Rows are listed newest first and done rows move to the end, which the row indexes below rely on.
 */
package com.tc.LoveBee;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.dulistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
	AlarmListActivity a;
	XListView list;

	void open(int n, int ended) {
		// Runs each AsyncTask on the calling thread, so loads finish before the next step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DBApplication db = DBApplication.getInstance();
		for (int i = 1; i <= n; i++) {
			AlarmItem it = new AlarmItem();
			it.setContent("a" + i);
			// Row i gets content "a" + i, a date in January 2099, and repeat type i % 6, so every
			// type from 0 to 5 occurs.
			it.setDate(String.format("2099-01-%02d", i));
			it.setTime("08:00");
			it.setRepeatType(i % 6);
			it.setMusicName("m.mp3");
			it.setMusicPath("file:///m.mp3");
			db.insertAlarm(it);
		}
		// Passing 0 for ended marks no row done, since contents start at a1.
		for (AlarmItem it : db()) {
			if (it.getContent().equals("a" + ended)) {
				it.setIsEnd(1);
				db.updateAlarm(it);
			}
		}
		a = Robolectric.buildActivity(AlarmListActivity.class).setup().get();
		list = a.findViewById(R.id._listview);
		idle();
	}

	static List<AlarmItem> db() {
		// Reads rows straight from the database, bypassing the screen's list.
		return DBApplication.getInstance().queryAlarmPage("", 1, 1, 40);
	}

	void idle() {
		// Runs tasks posted to the main thread, including ones delayed by up to a second.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	void touch(int action, float y) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	/**
	 * The header grows by 20 and then by to − 30, so pull(50) opens it 40 px and pull(200) opens
	 * it 190 px before release.
	 */
	void pull(float to) {
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_MOVE, to);
		touch(MotionEvent.ACTION_UP, to);
		idle();
	}

	/** 点第i条闹钟（不点“编辑”），返回弹出的对话框 */
	AlertDialog tapRow(int i) {
		// Child 0 is the header when the list is at the top; i + 1 skips it, adjusted for
		// scrolling.
		View row = list.getChildAt(i + 1 - list.getFirstVisiblePosition());
		// A real tap near the row's top goes through the list's own click handling and avoids the
		// edit view.
		touch(MotionEvent.ACTION_DOWN, row.getTop() + 5);
		touch(MotionEvent.ACTION_UP, row.getTop() + 5);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(AlertDialog d, int which, String text) {
		Button b = d.getButton(which);
		assertEquals(text, b.getText().toString());
		b.performClick();
		idle();
	}

	int armed() {
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// Counts alarms currently scheduled with AlarmManager.
		return shadowOf(am).getScheduledAlarms().size();
	}

	String text(int row) {
		// Assumes the list is at the top, with the header as child 0.
		return ((TextView) list.getChildAt(row + 1).findViewById(R.id.tv_content)).getText().toString();
	}

	@Test
	public void pagesLoadMoreRefreshAndAdd() {
		open(25, 0);
		// Only the first page of 20 loads at first, with the newest (a25) on top.
		assertEquals(20, a.alarms.size());
		assertEquals("a25", text(0));
		assertEquals("2099-01-25 08:00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText());
		while (list.getLastVisiblePosition() < list.getCount() - 1) list.scrollListBy(100);
		idle();
		// After scrolling to the end, the last child is the footer. Tapping it loads the remaining
		// 5 and, since the footer isn't a selectable row, opens no dialog.
		View foot = list.getChildAt(list.getChildCount() - 1);
		touch(MotionEvent.ACTION_DOWN, foot.getTop() + 5);
		touch(MotionEvent.ACTION_UP, foot.getTop() + 5);
		idle();
		assertEquals(25, a.alarms.size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		list.setSelection(0);
		idle();
		pull(50); // 没拉过头部高度，不刷新
		assertEquals(25, a.alarms.size());
		// A 190 px pull refreshes, which reloads only the first page and collapses the header to 0
		// height. The header time then starts with "刚刚" and today's date.
		pull(200);
		assertEquals(20, a.alarms.size());
		assertEquals(0, list.getChildAt(0).getHeight());
		String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		assertTrue(((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString().startsWith("刚刚" + day));

		// The add button only starts the editor. The test stores a new, later-dated row itself and
		// then returns RESULT_OK, so the list reloads with that row on top.
		a.findViewById(R.id.ll_add).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), add.getComponent().getClassName());
		AlarmItem it = db().get(0);
		it.setContent("new");
		it.setDate("2099-02-01");
		DBApplication.getInstance().insertAlarm(it);
		shadowOf(a).receiveResult(add, RESULT_OK, new Intent());
		idle();
		assertEquals("new", text(0));
	}

	@Test
	public void doneThenReopenRearmsAndBackIsOk() {
		open(3, 0);
		// Marking a3 done moves it to the end and leaves 2 of the 3 alarms scheduled.
		press(tapRow(0), AlertDialog.BUTTON_POSITIVE, "已完成");
		assertEquals(1, (int) db().get(2).getIsEnd());
		assertEquals("a3", a.alarms.get(2).getContent());
		assertEquals(2, armed());
		// a3 is now row 2. Reopening it restores three scheduled alarms, and back then reports
		// RESULT_OK because something changed.
		press(tapRow(2), AlertDialog.BUTTON_POSITIVE, "未完成");
		assertEquals(0, (int) db().get(0).getIsEnd());
		assertEquals(3, armed());
		a.findViewById(R.id._back).performClick();
		assertEquals(RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void toggleAfterLoadMoreReloadsTheFirstPage() {
		open(21, 0);
		// After a load-more showing 21 rows, toggling reloads only the first page: 20 rows with
		// a20 on top, since a21 has moved to the done end.
		a.onLoadMore();
		idle();
		assertEquals(21, a.alarms.size());
		press(tapRow(0), AlertDialog.BUTTON_POSITIVE, "已完成");
		assertEquals(20, a.alarms.size());
		assertEquals("a20", a.alarms.get(0).getContent());
	}

	@Test
	public void deleteRemovesFromDbAndList() {
		open(3, 0);
		// Deleting the middle row, a2, removes it from the database, the list and the scheduled
		// alarms.
		press(tapRow(1), AlertDialog.BUTTON_NEUTRAL, "删除");
		assertEquals(2, db().size());
		assertEquals("a1", a.alarms.get(1).getContent());
		assertEquals("a1", text(1));
		assertEquals(2, armed());
		a.findViewById(R.id._back).performClick();
		assertEquals(RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void headerIsNoAlarmAndCancelChangesNothing() {
		open(3, 0);
		// Clicking the header at position 0 opens no dialog. Cancelling a row's dialog changes
		// nothing, so back then reports RESULT_CANCELED.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		press(tapRow(0), AlertDialog.BUTTON_NEGATIVE, "取消");
		assertEquals(3, db().size());
		assertEquals(0, (int) db().get(0).getIsEnd());
		assertEquals("a3", text(0));
		a.findViewById(R.id._back).performClick();
		assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void editOpensFilledEditorAndSaveReopens() {
		open(3, 2);
		// With a2 done it sits last, at child 3 after the header, a3 and a1. Its edit view sends
		// source 2 and the row as a map.
		list.getChildAt(3).findViewById(R.id.tv_edit).performClick();
		idle();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(2, edit.getIntExtra("source", 0));
		Map<String, Object> map = (Map<String, Object>) edit.getSerializableExtra("map");
		assertEquals("a2", map.get("content"));
		assertEquals(1, map.get("isEnd"));
		// The editor built from that intent shows the content, repeat type 2 as "每天", and the ring
		// name.
		AlarmActivity e = Robolectric.buildActivity(AlarmActivity.class, edit).setup().get();
		TextView box = e.findViewById(R.id.mSourceText);
		assertEquals("a2", box.getText().toString());
		assertEquals("每天", ((TextView) e.findViewById(R.id.tv_type)).getText());
		assertEquals("m.mp3", ((TextView) e.findViewById(R.id.tv_music)).getText());
		box.setText("b2");
		e.findViewById(R.id.ll_add).performClick();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Passing the editor's result back reloads the list. The saved row comes back not done,
		// with its date and time unchanged.
		shadowOf(a).receiveResult(edit, RESULT_OK, shadowOf(e).getResultIntent());
		idle();
		AlarmItem row = null;
		for (AlarmItem r : a.alarms)
			if ("b2".equals(r.getContent())) row = r;
		assertEquals(0, (int) row.getIsEnd());
		assertEquals("2099-01-02 08:00", row.getDate() + " " + row.getTime());
	}
}
