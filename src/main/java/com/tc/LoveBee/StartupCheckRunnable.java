/*
 * Startup check run after the welcome delay. It sends message 1 to the welcome handler when
 * external storage is not mounted, and message 2 otherwise.
 */
package com.tc.LoveBee;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

class StartupCheckRunnable implements Runnable {

	final WelcomeActivity activity;

	StartupCheckRunnable(WelcomeActivity a) {
		activity = a;
	}

	@Override
	public void run() {

		boolean isSDMatch = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (isSDMatch) {

			SharedPreferences sharedPreferences = activity
					.getSharedPreferences("local", Context.MODE_PRIVATE);

			// A missing preference defaults to "0", and either value leads to the same message 2.
			String isDataWrite = sharedPreferences.getString("isDataWrite", "0");

			if (isDataWrite.equals("0")) {
				activity.handler.sendEmptyMessage(2);
			} else {
				activity.handler.sendEmptyMessage(2);
			}

		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
