/*
 * Runs when an alarm broadcast arrives and reads the "map" extra that AlarmScheduler.scheduleAlarm
 * packed with the alarm's id, text, time and track. It posts a notification and, when the
 * "alarm_xml" setting allows, opens AlarmDialog with the same map. It stops any running
 * MusicService and saves the track name and path to "service_music" prefs. After 3.6 seconds
 * DelayedMusicStarter starts the service, and the service's onCreate reads those prefs, so they
 * must be committed before that start.
 */
package com.tc.LoveBee.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;

import com.tc.LoveBee.AlarmDialog;
import com.tc.LoveBee.LoveBeeActivity;
import com.tc.LoveBee.R;

import java.io.Serializable;
import java.util.Map;

/**
 * 
 * @ClassName: AlarmBootReciver
 * @Description: 闹钟广播接收者
 */
public class AlarmBootReciver extends BroadcastReceiver {

	/**
	 * The extra is trusted to be the HashMap built by AlarmScheduler; a missing extra leaves map
	 * null and the first map.get throws.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		Map<String, Object> map = (Map<String, Object>) intent
				.getSerializableExtra("map");

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, LoveBeeActivity.class), 0);

		// The notification's timestamp is set two seconds (2 * 1000 ms) after the current time.
		Notification notification = new Notification(R.drawable.ic_launcher,
				"新消息",
				System.currentTimeMillis() + 2 * 1000);
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_style);

		contentView.setImageViewResource(R.id.img, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.title, context.getString(R.string.app_name));
		// The content, time, cdId, alarmMName and alarmMPath entries must all be non-null, since
		// each is read through toString().
		contentView.setTextViewText(R.id.content, map.get("content")
				.toString());
		contentView.setTextViewText(R.id.time, map.get("time").toString());

		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The notification id is cdId, so a later firing of the same alarm replaces its earlier
		// notification instead of stacking.
		notificationManager.notify(Integer.parseInt(map.get("cdId")
				.toString()), notification);

		// 根据设置决定是否弹出闹钟对话框
		try {
			SharedPreferences alarmPrefs = context.getSharedPreferences(
					"alarm_xml", Context.MODE_PRIVATE);
			// The default "1" means the dialog is shown when the setting has never been stored.
			String checkState = alarmPrefs.getString("checkState", "1");

			if ("1".equals(checkState)) {
				Intent dialogIntent = new Intent(context, AlarmDialog.class);
				// NEW_TASK is required because a receiver's context is not an Activity.
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putSerializable("map", (Serializable) map);
				dialogIntent.putExtras(bundle);
				context.startActivity(dialogIntent);
			}
		} catch (Exception e) {

		}

		// A player that is already running is stopped first, so the delayed start creates a fresh
		// service whose onCreate loads the track saved below.
		if (ServiceChecker.isServiceRunning(context,
				"com.tc.LoveBee.util.MusicService")) {
			Intent i = new Intent(context, MusicService.class);
			context.stopService(i);
		}

		SharedPreferences servicePrefs = context.getSharedPreferences(
				"service_music", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = servicePrefs.edit();

		editor.putString("music_name", map.get("alarmMName").toString());
		editor.putString("music_path", map.get("alarmMPath").toString());
		// commit writes synchronously, so the values are on disk before the delayed service start
		// reads them.
		editor.commit();
		Handler handler = new Handler();
		Runnable runnable = new DelayedMusicStarter(this, context);
		// The 3600 ms delay gives the stop above time to finish before the new start.
		handler.postDelayed(runnable, 3600L);
	}
}
