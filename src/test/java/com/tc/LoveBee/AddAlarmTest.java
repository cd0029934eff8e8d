/*
 * Robolectric tests for the add-alarm screen. They cover filling the form, wheels, repeat dialog
 * and ring picker and then saving a row, refusing empty content, and keeping February's day count
 * right across leap and non-leap years. Saved rows are read back through AlarmListTest.db().
 */
package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.datetime.wheelview.WheelView;
import com.tc.LoveBee.datetime.wheelview.WheelViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddAlarmTest {
	/**
	 * JUnit makes a new instance per test, so each test drives a freshly created activity.
	 */
	private final AlarmActivity a = Robolectric.setupActivity(AlarmActivity.class);

	private WheelView wheel(int id) {
		return (WheelView) a.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void addsAlarmFromWheelsRepeatAndRing() {
		((EditText) a.findViewById(R.id.mSourceText)).setText("开会");
		// Next year keeps the chosen date in the future whatever today's date is.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		WheelView y = wheel(R.id.year), h = wheel(R.id.hour);
		// Year wheel index 0 is 2000, as the date-text checks here confirm.
		y.setCurrentItem(year - 2000);
		assertTrue(text(R.id.tv_datetime).startsWith(year + "年"));
		// The expected hour is worked out before the drag. Two and a half items advance two whole
		// items, and the test expects the hour wheel to wrap past 23, so 23 would become 1.
		int hour = (h.getCurrentItem() + 2) % 24;
		WheelViewTest.drag(h, 2.5f, false);
		a.findViewById(R.id.tv_type).performClick();
		// Weekly repeat, stored as type 3.
		ShadowDialog.getLatestDialog().findViewById(R.id.week_repeat).performClick();
		a.findViewById(R.id.tv_music).performClick();
		// Picking a ring starts an ACTION_GET_CONTENT request, and its result is delivered by
		// hand.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/Music/ring.mp3")));
		// A file URI is shown by its last path segment.
		assertEquals("ring.mp3", text(R.id.tv_music));
		a.findViewById(R.id.tv_music).performClick();
		// A second pick with a content URI replaces the first, and the saved path is that URI.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
		a.findViewById(R.id.ll_add).performClick();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("闹钟添加成功"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		AlarmItem row = AlarmListTest.db().get(0);
		assertEquals("开会", row.getContent());
		assertTrue(row.getDate().startsWith(year + "-"));
		// Only the "HH:" prefix is compared, since the minute depends on the wheel's starting
		// state.
		assertEquals(String.format("%02d:", hour), row.getTime().substring(0, 3));
		assertEquals(3, row.getRepeatType().intValue());
		assertEquals("content://media/external/audio/media/7", row.getMusicPath());
	}

	@Test
	public void emptyContentSavesNothing() {
		// Saving with the content box left empty only shows a toast.
		a.findViewById(R.id.ll_add).performClick();
		assertEquals("闹钟内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AlarmListTest.db().size());
	}

	@Test
	public void februaryDaysFollowLeapYears() {
		WheelView y = wheel(R.id.year), m = wheel(R.id.month), d = wheel(R.id.day);
		// Month index 0 is January, day index 30 is the 31st, and year index 0 is 2000.
		m.setCurrentItem(0);
		d.setCurrentItem(30);
		y.setCurrentItem(0);
		m.setCurrentItem(1);
		// Switching to February in leap year 2000 clamps the 31st to the 29th (index 28).
		assertEquals(28, d.getCurrentItem());
		assertTrue(text(R.id.tv_datetime).startsWith("2000年02月29日"));
		y.setCurrentItem(100);
		// 2100 is divisible by 100 but not by 400, so it isn't a leap year, and the day drops to
		// the 28th (index 27).
		assertEquals(27, d.getCurrentItem());
		assertTrue(text(R.id.tv_datetime).startsWith("2100年02月28日"));
	}
}
