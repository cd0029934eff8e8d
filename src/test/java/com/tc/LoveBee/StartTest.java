/*
 * Checks launch: MyService is started as the application comes up, and after one second
 * WelcomeActivity opens home when external storage is mounted, or toasts and closes when it is
 * not.
 */
package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mountedStorageOpensHome() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Checked before any activity is built, so this start comes from application startup.
		assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		// The hand-off comes after a delay, so the looper clock is moved on one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoveBeeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(true, welcome.isFinishing());
	}

	@Test
	public void unmountedStorageToastsAndCloses() {
		// With storage removed, the welcome screen shows the toast and finishes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("存储卡不可用，请确认已插入卡后再使用本程序", ShadowToast.getTextOfLatestToast());
		assertEquals(true, welcome.isFinishing());
	}
}
