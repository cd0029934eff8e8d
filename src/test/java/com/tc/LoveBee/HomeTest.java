/*
 * Checks the home screen's date, weekday and summary of upcoming open alarms, and that a RESULT_OK
 * from SettingsActivity reloads that summary.
 */
package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tc.LoveBee.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTodayAndTheNextOpenAlarmsAndRefreshesOnResult() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Built from a whole minute so save's HH:mm keeps them exact: soon is 90 minutes ahead,
		// later 2 days 3 hours.
		long minute = System.currentTimeMillis() / 60000 * 60000;
		Date soon = new Date(minute + 90 * 60000);
		Date later = new Date(minute + (2 * 24 * 60 + 3 * 60) * 60000);
		AlarmRingTest.save("喝水", later, 0, 0);
		AlarmRingTest.save("开会", soon, 0, 0);
		// The ended row is left out; open rows are listed soonest first as a header line plus a
		// content line, four lines in all.
		AlarmRingTest.save("已完成", soon, 0, 1);

		LoveBeeActivity home = Robolectric.setupActivity(LoveBeeActivity.class);
		assertEquals(DateUtil.getDayText(new Date()), text(home, R.id.txtday));
		assertEquals(DateUtil.getWeekDay(new Date()), text(home, R.id.txtweek));
		String[] lines = text(home, R.id.mSourceText).split("\n");
		assertEquals(4, lines.length);
		// The distance is taken when the screen renders, so a minute boundary passed after minute
		// was computed turns 1小时30分钟 into 1小时29分钟; both are accepted.
		assertTrue(lines[0], lines[0].matches("①: " + DateUtil.format(soon, "yyyy-MM-dd HH:mm")
				+ "，还有1小时(30|29)分钟。"));
		assertEquals("开会", lines[1]);
		assertTrue(lines[2], lines[2].matches("②: " + DateUtil.format(later, "yyyy-MM-dd HH:mm")
				+ "，还有2天(3小时|2小时59分钟)。"));
		assertEquals("喝水", lines[3]);

		DBApplication.getInstance().deleteAllAlarms();
		home.findViewById(R.id.button4).performClick();
		Intent settings = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The rows were deleted before this, so an empty summary shows the result made home
		// reload.
		shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(home, R.id.mSourceText));
	}
}
