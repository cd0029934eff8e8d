/*
 * Paged list of every alarm, finished or not, with pull-to-refresh and load-more. Each load runs
 * in LoadAlarmsTask off the main thread and records the page it was started for. onRefresh resets
 * page to 1 and onLoadMore advances it, and showResult clears the list only for page 1 before
 * appending. Tapping a row opens a dialog to toggle, delete or cancel. A saved new alarm comes
 * back through onActivityResult, which reloads page 1 and hands the alarms to AlarmScheduler.
 */
package com.tc.LoveBee;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tc.LoveBee.adapter.AlarmAdapter;
import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.AlarmScheduler;
import com.tc.LoveBee.util.dulistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlarmListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private LinearLayout back, add;
	private XListView mListView;
	AlarmAdapter adapter;
	List<AlarmItem> alarms;
	DBApplication app = null;
	/**
	 * Index into alarms of the last tapped row, kept after onItemClick returns while its dialog is
	 * open.
	 */
	int selectedIndex = 0;
	private String startTime = "";
	int changeCount = 0;

	/**
	 * Rows per page. Page 2 at 20 rows asks the database for offset 20, limit 20.
	 */
	private int pageSize = 20;
	private int page = 1;

	final Handler mHandler = new AlarmListHandler(this);

	private void initViews() {
		back = (LinearLayout) findViewById(R.id._back);
		back.setOnClickListener(this);
		add = (LinearLayout) findViewById(R.id.ll_add);
		add.setOnClickListener(this);

		loadAlarms();
	}

	final void loadAlarms() {
		LoadAlarmsTask lat = new LoadAlarmsTask();
		lat.execute();
	}

	private void initList() {
		// alarms is created before the adapter is built and afterwards is only mutated, never
		// reassigned.
		alarms = new ArrayList<AlarmItem>();
		mListView = (XListView) findViewById(R.id._listview);
		adapter = new AlarmAdapter(this, alarms, mHandler);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setAdapter(adapter);
	}

	/**
	 * The caller receives RESULT_OK only when changeCount is positive; otherwise the screen just
	 * closes.
	 */
	private void goBack() {
		if (changeCount > 0) {
			Intent intent = new Intent(this, LoveBeeActivity.class);
			setResult(RESULT_OK, intent);
		}
		this.finish();
	}

	private void finishLoading() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = sDateFormat.format(new java.util.Date());
		// Both indicators are stopped because one method finishes refreshes and load-mores alike.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚" + date);
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadAlarms();
	}

	@Override
	public void onLoadMore() {
		page = page + 1;
		loadAlarms();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				page = 1;
				alarms.clear();
				// recurs 1 selects finished and unfinished rows alike. An empty startTime becomes
				// 1970-01-01 00:00, so no row is excluded by date.
				alarms.addAll(0, app.queryAlarmPage(startTime, 1, page, pageSize));
				adapter.notifyDataSetChanged();
				
				// Passes the changed alarm set to AlarmScheduler after a new alarm is saved.
				AlarmScheduler.loadAlarms(this);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id._back:
			goBack();
			break;
		case R.id.ll_add:
			Intent intent = new Intent(this, AlarmActivity.class);
			intent.putExtra("source", 0);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmlistactivity);
		this.app = DBApplication.getInstance();
		initList();
		initViews();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and the rest shift down by one to index alarms, so list position 1
		// maps to alarms[0].
		if (position != 0) {
			selectedIndex = position - 1;
			// The positive button names the state to switch to: an unfinished row (isEnd 0) offers
			// 已完成 and a finished one offers 未完成.
			String stat = alarms.get(selectedIndex).getIsEnd() == 0 ? "已完成" : "未完成";

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("请选择操作类型。");

			builder.setPositiveButton(stat, new AlarmToggleListener(this));
			builder.setNeutralButton("删除", new AlarmDeleteListener(this));
			builder.setNegativeButton("取消", new AlarmCancelListener(this));
			builder.create().show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Reloads page 1 every time the screen comes back to the foreground, including right after
		// onCreate's first load.
		onRefresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	class LoadAlarmsTask extends AsyncTask<Void, Void, List<AlarmItem>> {
		// The page this task loads, fixed when it starts.
		private final int taskPage = page;

		protected List<AlarmItem> loadInBackground(Void... params) {
			List<AlarmItem> itemData = null;
			try {
				// Runs on a worker thread; an exception is printed and leaves the result null.
				itemData = app.queryAlarmPage(startTime, 1, taskPage, pageSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return itemData;
		}

		@Override
		protected List<AlarmItem> doInBackground(Void... params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(List<AlarmItem> data) {
			showResult(data);
		}

		protected void showResult(List<AlarmItem> data) {
			super.onPostExecute(data);
			// Rows of a page that is no longer the current one, as when a refresh starts during
			// load more, are dropped.
			if (taskPage != page)
				return;
			try {
				// Page 1 replaces the list; later pages append after the rows already shown. A
				// null result fails inside the try and is caught, so finishLoading still stops the
				// indicators.
				if (page == 1)
					alarms.clear();
				alarms.addAll(alarms.size(), data);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

			finishLoading();

		}

	}
}
