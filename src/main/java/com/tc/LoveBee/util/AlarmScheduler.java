/*
 * Reschedules upcoming alarms. A background task queries the database, then on the UI thread
 * cancels every alarm whose id was saved on the last run. It sets AlarmManager broadcasts for up
 * to 40 results and saves their ids as a JSON array in "AlarmClock" prefs. Cancelling works
 * because each PendingIntent is rebuilt with the same action and request code (cdId), and extras
 * play no part in matching.
 */
package com.tc.LoveBee.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tc.LoveBee.DBApplication;
import com.tc.LoveBee.bean.AlarmItem;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: AlarmScheduler
 * @Description: 闹钟调度
 */
public class AlarmScheduler {

	/**
	 * 
	 * @Description: 加载闹钟，并且取消旧的提醒后重新设置其提醒
	 * @param context
	 */
	public static void loadAlarms(final Context context) {
		new AlarmLoadTask(context).execute();
	}

	private static class AlarmLoadTask extends
			AsyncTask<Void, Void, LinkedList<AlarmItem>> {
		private Context context;

		public AlarmLoadTask(final Context context) {
			this.context = context;
		}

		@Override
		protected LinkedList<AlarmItem> doInBackground(Void... params) {
			// This runs off the UI thread; the query uses the current time formatted to the
			// minute.
			return queryAlarms(params);
		}

		@Override
		protected void onPostExecute(LinkedList<AlarmItem> result) {
			scheduleLoaded(result);
		}

		protected LinkedList<AlarmItem> queryAlarms(Void... params) {
			return DBApplication.getInstance().queryAlarmPage(
					DateUtil.format(new Date(), "yyyy-MM-dd HH:mm"), 0, 0, 0);
		}

		/**
		 * Runs on the UI thread after the query. A null result or context returns before anything
		 * is cancelled.
		 */
		protected void scheduleLoaded(LinkedList<AlarmItem> result) {
			super.onPostExecute(result);

			if (result == null || context == null) {
				return;
			}
			// An empty result still cancels all stored alarms but does not rewrite the saved
			// array, so the next run cancels the same ids again.
			cancelAllAlarms(context);
			if (result.size() > 0) {
				JSONArray array = new JSONArray();

				// 仅设置当前时间后40个闹钟
				int nSet = result.size();
				// The cap keeps the first 40 in query order; for example, 55 results schedule
				// items 0 to 39.
				nSet = nSet > 40 ? 40 : nSet;
				for (int i = 0; i < nSet; i++) {
					AlarmItem item = result.get(i);
					JSONObject object = new JSONObject();
					// The date "yyyy-MM-dd" and time "HH:mm" become "yyyy-MM-dd HH:mm:00", the
					// form scheduleAlarm splits.
					String time = item.getDate() + " " + item.getTime() + ":00";
					int cdId = item.getId();
					String content = item.getContent();
					try {
						object.put("cdId", cdId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The id is recorded even when scheduleAlarm skips a past time, so it is still
					// cancelled next run.
					array.put(object);
					// 设置闹钟
					scheduleAlarm(context, cdId, content, time,
							item.getRepeatType(), item.getIsEnd(),item.getMusicName(),item.getMusicPath());
				}

				saveAlarmArray(context, array.toString());
			}
		}
	}

	/**
	 * Splits "yyyy-MM-dd HH:mm:ss" on the space, "-" and ":"; the month is reduced by 1 because
	 * Calendar months start at 0, and seconds are forced to 0. For "… 08:30:00", hour 8 and minute
	 * 30 are set. Any parse error is swallowed and no alarm is set.
	 */
	@SuppressWarnings("deprecation")
	private static void scheduleAlarm(final Context context, int cdId,
			String content, String time, int type, int isEnd,String alarmMName,String alarmMPath) {
		try {
			Calendar cal = Calendar.getInstance();
			String dayString = time.split(" ")[0];
			String timeString = time.split(" ")[1];
			cal.set(Integer.parseInt(dayString.split("-")[0]),
					Integer.parseInt(dayString.split("-")[1]) - 1,
					Integer.parseInt(dayString.split("-")[2]),
					Integer.parseInt(timeString.split(":")[0]),
					Integer.parseInt(timeString.split(":")[1]), 0);

			// 闹钟待执行
			if (cal.getTimeInMillis() > System.currentTimeMillis()) {
				// cancelAllAlarms rebuilds this action string, so the two must stay identical or
				// cancelling stops matching.
				Intent myIntent = new Intent(
						"com.tc.LoveBee.util.AlarmBootReciver");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("cdId", cdId);
				map.put("content", content);
				map.put("type", type);
				map.put("isEnd", isEnd);
				map.put("time", time);
				map.put("alarmMName", alarmMName);
				map.put("alarmMPath", alarmMPath);

				Bundle bundle = new Bundle();
				bundle.putSerializable("map", (Serializable) map);
				myIntent.putExtras(bundle);
				// Request code cdId keeps one PendingIntent per alarm; FLAG_UPDATE_CURRENT swaps
				// in the new map when the same id is scheduled again.
				PendingIntent sender = PendingIntent.getBroadcast(context, cdId,
						myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				// RTC_WAKEUP fires at this wall-clock time and wakes the device if it is asleep.
				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
			}
		} catch (Exception e) {

		}
	}

	private static void saveAlarmArray(Context context, String alarmArray) {
		SharedPreferences alarmPrefs = context.getSharedPreferences(
				"AlarmClock", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = alarmPrefs.edit();

		editor.putString("AlarmArray", alarmArray);
		editor.commit();
	}

	private static String getAlarmArray(Context context) {
		SharedPreferences alarmPrefs = context.getSharedPreferences(
				"AlarmClock", Context.MODE_PRIVATE);
		// "" is returned when no array has been saved yet, and cancelAllAlarms skips that case.
		return alarmPrefs.getString("AlarmArray", "");
	}

	private static void cancelAllAlarms(Context context) {
		String alarmsStrings = getAlarmArray(context);
		try {
			if (!"".equals(alarmsStrings)) {
				JSONArray array = new JSONArray(alarmsStrings);
				for (int i = 0; i < array.length(); i++) {
					JSONObject cd = array.getJSONObject(i);
					int cdid = cd.getInt("cdId");
					Intent myIntent = new Intent(
							"com.tc.LoveBee.util.AlarmBootReciver");
					// These extras do not affect matching; only the action and request code cdid
					// identify the alarm to cancel.
					myIntent.putExtra("cdId", cdid);
					myIntent.putExtra("content", "");
					myIntent.putExtra("alarmSound", "");
					myIntent.putExtra("time", "");
					myIntent.putExtra("type", 0);
					myIntent.putExtra("isEnd", 0);
					myIntent.putExtra("alarmMName", "");
					myIntent.putExtra("alarmMPath", "");
					PendingIntent sender = PendingIntent.getBroadcast(context,
							cdid, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager am = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					am.cancel(sender);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
