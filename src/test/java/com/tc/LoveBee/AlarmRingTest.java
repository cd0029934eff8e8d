/*
 * Drives the alarm path in Robolectric: save writes rows through DBApplication, armed() has
 * AlarmScheduler load them and reads back what the shadow AlarmManager holds, and firing a
 * scheduled PendingIntent is expected to post notification 1, open AlarmDialog and later start
 * MusicService. ring starts that service by hand to reach its MediaPlayer, and a minute-tick
 * broadcast is checked for reopening daily rows and restarting MyService.
 */
package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.AlarmScheduler;
import com.tc.LoveBee.util.DateUtil;
import com.tc.LoveBee.util.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 10 to 13: arming, firing, the prompt and the minute upkeep. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Captured when the instance is built, before any test body, so restoreZone can undo the zone
	 * the midnight test installs.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void runTasksInline() {
		// Any AsyncTask started by the code under test has finished by the time the call that
		// started it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Also used by the other test classes. Only the yyyy-MM-dd date and HH:mm time of when are
	 * kept, so seconds are lost. A non-zero isEnd is written by a separate updateAlarm after the
	 * insert; with 0 the row keeps what insertAlarm stored.
	 */
	static AlarmItem save(String content, Date when, int type, int isEnd) {
		AlarmItem item = new AlarmItem();
		item.setContent(content);
		item.setDate(DateUtil.format(when, "yyyy-MM-dd"));
		item.setTime(DateUtil.format(when, "HH:mm"));
		item.setRepeatType(type);
		item.setMusicName("");
		item.setMusicPath("");
		item.setId(DBApplication.getInstance().nextId(1, "table_alarm", "ID"));
		DBApplication.getInstance().insertAlarm(item);
		if (isEnd != 0) {
			item.setIsEnd(isEnd);
			DBApplication.getInstance().updateAlarm(item);
		}
		return item;
	}

	/**
	 * Re-arms from the database on every call and drains the main looper before reading the
	 * scheduled alarms.
	 */
	private List<ScheduledAlarm> armed() {
		AlarmScheduler.loadAlarms(app);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Starts MusicService as the alarm does and gives the player that it plays last. */
	private static MediaPlayer ring(Intent music) {
		MediaPlayer[] player = new MediaPlayer[1];
		// Every source reports a 1000 ms duration and no preparation delay; each new player
		// overwrites player[0], so the last one made is returned.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		Robolectric.buildService(MusicService.class, music).create().startCommand(0, 1);
		return player[0];
	}

	@Test
	public void savedAlarmRingsAndOkEndsIt() throws Exception {
		// Now rounded down to a whole minute plus one hour: 10:17:42 gives 11:17:00. Since save
		// keeps only HH:mm, rounding lets the trigger time match to the second.
		Date when = new Date(System.currentTimeMillis() / 60000 * 60000 + 3600000);
		save("开会", when, 0, 0);
		List<ScheduledAlarm> alarms = armed();
		assertEquals(1, alarms.size());
		assertEquals(when.getTime() / 1000, alarms.get(0).triggerAtTime / 1000);
		assertEquals("[{\"cdId\":1}]", app.getSharedPreferences("AlarmClock", 0).getString("AlarmArray", ""));

		alarms.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		View shown = note.contentView.apply(app, null);
		assertEquals("开会", ((TextView) shown.findViewById(R.id.content)).getText().toString());
		Intent prompt = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmDialog.class.getName(), prompt.getComponent().getClassName());
		// Forgets earlier starts, so the two checks below see only later ones.
		shadowOf(app).clearStartedServices();
		// Nothing has started at 3.5 s of looper time but MusicService has by 3.6 s, pinning the
		// music start to that window after firing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertNull(shadowOf(app).getNextStartedService());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent music = shadowOf(app).getNextStartedService();
		assertEquals(MusicService.class.getName(), music.getComponent().getClassName());

		assertTrue(ring(music).isPlaying());

		AlarmDialog dialog = Robolectric.buildActivity(AlarmDialog.class, prompt).setup().get();
		assertEquals("开会", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.tv_time)).getText().toString()
				.endsWith(DateUtil.getWeekDay(new Date())));
		dialog.findViewById(R.id.tv_ok).performClick();
		assertTrue(dialog.isFinishing());
		// OK marks the row ended with content and time unchanged, and an ended row is no longer
		// armed.
		AlarmItem row = DBApplication.getInstance().queryAlarmPage("", 1, 1, 20).get(0);
		assertEquals(Integer.valueOf(1), row.getIsEnd());
		assertEquals("开会", row.getContent());
		assertEquals(DateUtil.format(when, "HH:mm"), row.getTime());
		assertEquals(0, armed().size());
	}

	@Test
	public void missingRingFilePlaysTheDefaultRing() throws Exception {
		String missing = "file:///sdcard/Music/missing.mp3";
		app.getSharedPreferences("service_music", 0).edit().putString("music_path", missing).commit();
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(missing)), new IOException());
		assertTrue(ring(new Intent(app, MusicService.class)).isPlaying());
	}

	@Test
	public void armingSkipsEndedAndPastAlarmsAndCancelsTheOldOnes() {
		long now = System.currentTimeMillis();
		// Three rows: ended and two hours ahead, open and two hours back, open and two hours
		// ahead; only the last may be armed.
		save("已完成", new Date(now + 7200000), 0, 1);
		save("已过", new Date(now - 7200000), 0, 0);
		save("未到", new Date(now + 7200000), 0, 0);
		List<ScheduledAlarm> alarms = armed();
		assertEquals(1, alarms.size());
		// After deleting all rows and editing a new one, exactly one alarm at the edited time
		// remains, so the alarm for the deleted row was cancelled.
		DBApplication.getInstance().deleteAllAlarms();
		AlarmItem edited = save("新的", new Date(now + 3 * 3600000), 0, 0);
		Date later = new Date(now / 60000 * 60000 + 4 * 3600000);
		edited.setDate(DateUtil.format(later, "yyyy-MM-dd"));
		edited.setTime(DateUtil.format(later, "HH:mm"));
		edited.setIsEnd(0);
		DBApplication.getInstance().updateAlarm(edited);
		alarms = armed();
		assertEquals(1, alarms.size());
		assertEquals(later.getTime() / 1000, alarms.get(0).triggerAtTime / 1000);
	}

	@Test
	public void tickAtOneMinutePastMidnightReopensDailyAlarmsAndRestartsTheService() {
		// Now is 00:01:05 in this zone.
		long utc = System.currentTimeMillis() % 86400000;
		// Makes local time 65000 ms past midnight, 00:01:05. Below -12 h a day is added: at 15:00
		// UTC (54000000) offset -53935000 becomes 32465000, and 54000000 + 32465000 = 86465000,
		// again 00:01:05.
		long offset = 65000 - utc;
		TimeZone.setDefault(new SimpleTimeZone((int) (offset < -43200000 ? offset + 86400000 : offset), "T"));
		// Yesterday at 01:01:05 local, so today's copy of the daily row is one hour ahead.
		Date yesterday = new Date(System.currentTimeMillis() - 86400000 + 3600000);
		save("每天", yesterday, 2, 1);
		save("一次", yesterday, 0, 0);

		MyService service = Robolectric.buildService(MyService.class).create().get();
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, MyService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(info));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();

		String today = DateUtil.format(new Date(), "yyyy-MM-dd");
		List<AlarmItem> rows = DBApplication.getInstance().queryAlarmPage("", 1, 1, 20);
		assertEquals("每天", rows.get(0).getContent());
		assertEquals(today, rows.get(0).getDate());
		assertEquals(Integer.valueOf(0), rows.get(0).getIsEnd());
		// The one-off row keeps yesterday's date; only the daily row (type 2) moves to today and
		// reopens.
		assertEquals(DateUtil.format(yesterday, "yyyy-MM-dd"), rows.get(1).getDate());
		assertEquals(1, armed().size());

		// With MyService missing from the running list, the next tick is expected to start it
		// again.
		service.started = false;
		shadowOf(app).clearStartedServices();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList());
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
