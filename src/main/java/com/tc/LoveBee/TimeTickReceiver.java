/*
 * Minute-tick receiver owned by the service. On each ACTION_TIME_TICK it checks that the service
 * is running and, once a day at 00:01, resets daily alarms and advances weekly, monthly and yearly
 * ones on their days. It reloads the schedules when any of these updates ran. If the scan never
 * marked the service as started, it starts the service.
 */
package com.tc.LoveBee;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tc.LoveBee.util.AlarmScheduler;
import com.tc.LoveBee.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class TimeTickReceiver extends BroadcastReceiver {

	final MyService service;

	TimeTickReceiver(MyService s) {
		service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals(Intent.ACTION_TIME_TICK)) {

			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			// Scans all running services by class name; started is only set to true here and never
			// cleared.
			for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
				if ("com.tc.LoveBee.MyService".equals(serviceInfo.service
						.getClassName())) {
					service.started = true;
				}
			}
			if (service.started) {
				int load = 0;
				Date time = new Date();
				String now = DateUtil.format(time, "HH:mm");
				DBApplication application = DBApplication.getInstance();

				// The HH:mm text equals "00:01" for only one tick a day, so these updates run once
				// daily.
				if ("00:01".equals(now)) {
					application.resetDailyAlarms();
					load++;
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(time);
					// DAY_OF_WEEK counts Sunday as 1, so a value of 1 after subtracting one means
					// Monday.
					int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
					if (1 == week) {
						application.advanceWeeklyAlarms();
						load++;
					}
					int day = calendar.get(Calendar.DATE);
					if (1 == day) {
						application.advanceMonthlyAlarms();
						load++;
					}
					int month = calendar.get(Calendar.MONTH) + 1;
					// January 1 also has day 1, so the monthly advance runs as well; a January 1
					// that falls on a Monday gives load 4.
					if (1 == month && 1 == day) {
						application.advanceYearlyAlarms();
						load++;
					}
				}
				if (load > 0) {
					AlarmScheduler.loadAlarms(context);
				}
			}
			if (!service.started) {
				// Starts the service when the scan did not find it running.
				context.startService(new Intent(context, MyService.class));
			}
		}
	}
}
