/*
 * Exercises SettingsActivity: the version label, the reminder-settings toast, clearing all alarms
 * behind a confirm dialog, the result code sent back on leaving, and the about page. A second test
 * checks ServiceChecker against the running-service list reported by the shadow ActivityManager.
 */
package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tc.LoveBee.util.MusicService;
import com.tc.LoveBee.util.ServiceChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsShowVersionClearAllAlarmsAndOpenAbout() {
		// AsyncTask work runs on the calling thread, so the clearing has run by the time the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Date later = new Date(System.currentTimeMillis() + 3600000);
		AlarmRingTest.save("一", later, 0, 0);
		AlarmRingTest.save("二", later, 0, 0);
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("版本1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
		settings.findViewById(R.id.settings_remindsets).performClick();
		assertEquals("开发中...", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.settings_clearfile).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定清空本地所有闹钟?", shadowOf(confirm).getMessage().toString());
		// Cancel keeps both rows, and leaving without clearing reports RESULT_CANCELED.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, DBApplication.getInstance().queryAlarmPage("", 1, 1, 20).size());
		settings.findViewById(R.id._back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

		// A fresh activity, so the confirm path's result code is checked apart from the cancelled
		// one.
		settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.settings_clearfile).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the clearing finish and hide its progress dialog; every row is gone and
		// leaving reports RESULT_OK, the code on which home reloads its summary.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(settings.progressDialog.isShowing());
		assertEquals(0, DBApplication.getInstance().queryAlarmPage("", 1, 1, 20).size());
		settings.findViewById(R.id._back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

		settings.findViewById(R.id.settings_about).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		// Built from the intent settings started; its back button must finish it.
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		aboutActivity.findViewById(R.id._back).performClick();
		assertTrue(aboutActivity.isFinishing());
	}

	@Test
	public void musicServiceIsToldRunningOnlyWhenListed() {
		Context context = Robolectric.setupActivity(SettingsActivity.class);
		String name = MusicService.class.getName();
		// With no services listed, nothing counts as running.
		assertFalse(ServiceChecker.isServiceRunning(context, name));
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(context, MusicService.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(info));
		// Matching goes by class name: listing MusicService makes it running, while MyService, not
		// listed, stays not running.
		assertTrue(ServiceChecker.isServiceRunning(context, name));
		assertFalse(ServiceChecker.isServiceRunning(context, MyService.class.getName()));
	}
}
