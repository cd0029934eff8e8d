/*
 * Full-screen alarm prompt shown over the lock screen: onCreate reads the alarm's fields from the
 * serialized "map" extra, and initViews fills the text from them. Each button stops the music
 * service if it is running and then closes the screen. Only the OK button also writes the alarm
 * back through DBApplication, with its end flag set to 1. The map must be loaded before initViews
 * runs, since the views read from it.
 */
package com.tc.LoveBee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.DateUtil;
import com.tc.LoveBee.util.MusicService;
import com.tc.LoveBee.util.ServiceChecker;

import java.util.Date;
import java.util.Map;

public class AlarmDialog extends BaseActivity implements View.OnClickListener {
	/**
	 * Alarm fields from the "map" extra. The keys read here are content, cdId, type, time,
	 * alarmMName and alarmMPath, and calling toString on a missing one throws
	 * NullPointerException.
	 */
	private Map<String, Object> data;
	private Map<String,String> extras=null;
	private TextView content, later, tv_ok,tv_time;
	private ImageView close;
	private DBApplication app = null;

	private Runnable task = new AlarmDialogRunnable(this);
	final Handler mHandler = new AlarmDialogHandler(this);

	private void initViews() {
		close = (ImageView) findViewById(R.id.iv_showdialog_set);
		close.setOnClickListener(this);
		content = (TextView) findViewById(R.id.tv_content);
		content.setText(data.get("content").toString());
		later = (TextView) findViewById(R.id.tv_after);
		later.setOnClickListener(this);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// With no extras the label shows the current HH:mm; otherwise it shows the extras' time
		// string. Either way today's weekday follows.
		if(extras!=null){
			tv_time.setText(extras.get("time")+" "+DateUtil.getWeekDay(new Date()) );
		}else{
			tv_time.setText(DateUtil.format(new Date(),"HH:mm")+" "+DateUtil.getWeekDay(new Date()));
		}
	}
	
	private void stopMusicService() {
		// The service is looked up by class name first, so stopService is only sent when the
		// service is running.
		boolean isStarted=ServiceChecker.isServiceRunning(AlarmDialog.this,
				"com.tc.LoveBee.util.MusicService");
		if(isStarted){
			Intent intent = new Intent(AlarmDialog.this,
					MusicService.class);
			stopService(intent);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Close and later both just stop the music and close; neither writes to the database.
		case R.id.iv_showdialog_set:
			stopMusicService();
			this.finish();
			break;
		case R.id.tv_after:
			stopMusicService();
			this.finish();
			break;
		case R.id.tv_ok:
			stopMusicService();
			AlarmItem item = new AlarmItem();
			item.setId(Integer.parseInt(data.get("cdId").toString()));
			item.setContent(data.get("content").toString());
			// 1 marks the alarm finished; the rest of the row is rewritten unchanged from the map.
			item.setIsEnd(1);
			item.setRepeatType(Integer.parseInt(data.get("type").toString()));
			// time must be in "yyyy-MM-dd HH:mm" form: characters 0-10 give the date and 11-16 the
			// hour and minute. A shorter string throws StringIndexOutOfBoundsException.
			item.setDate(data.get("time").toString().substring(0, 10));
			item.setDateTime(data.get("time").toString().substring(11, 16));
			item.setMusicName(data.get("alarmMName").toString());
			item.setMusicPath(data.get("alarmMPath").toString());
			app.updateAlarm(item);
			this.finish();
			break;
		}
	}

	final void release() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects a window feature requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Lets the prompt appear, and the keyguard be dismissed, when the alarm fires on a locked
		// device.
		getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.alarm_dialog);
		this.app = DBApplication.getInstance();
		data = (Map<String, Object>) getIntent().getSerializableExtra("map");
		initViews();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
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
	public void onResume() {
		super.onResume();
	}

}
