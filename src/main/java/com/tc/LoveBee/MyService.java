/*
 * Background service, started by DBApplication, that loads scheduled alarms when created and
 * listens for the per-minute time tick broadcast. The receiver is registered in onCreate and
 * removed in onDestroy, since ACTION_TIME_TICK only reaches receivers registered at runtime.
 */
package com.tc.LoveBee;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tc.LoveBee.util.AlarmScheduler;

public class MyService extends Service {
	boolean started = false;
	
	private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		AlarmScheduler.loadAlarms(this);
		
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeTickReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(timeTickReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}
}
