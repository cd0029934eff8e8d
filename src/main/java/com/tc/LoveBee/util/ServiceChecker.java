/*
 * Two static queries on the Android framework: whether a service with a given class name is among
 * the running services that ActivityManager reports, and the app's own version name.
 */
package com.tc.LoveBee.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 服务运行状态与版本号
 */
public class ServiceChecker {

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo serviceInfo : activityManager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(serviceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failure yields an empty string, so callers get text instead of an exception.
			return "";
		}
	}
}
