/*
 * Presses the voice button on AlarmActivity and types words into the dialog it opens, checking
 * that time words move the date and time wheels and the remaining words are appended to the
 * content box.
 */
package com.tc.LoveBee;

import static com.tc.LoveBee.util.TimeTextParserTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.tc.LoveBee.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VoiceFillTest {
	private AlarmActivity add;
	private EditText content;

	/** Puts 提醒 in the content box, taps btn_voice, types the words and confirms; gives the wheels' date and time. */
	private String say(String words) {
		// Reset each time, so a result shows only what one phrase added.
		content.setText("提醒");
		add.findViewById(R.id.btn_voice).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Wheels hold indexes: year is offset by minYear, month and day count from 0, hour and
		// minute are the values themselves.
		return String.format("%d-%02d-%02d %02d:%02d", add.yearWheel.getCurrentItem() + AlarmActivity.minYear,
				add.monthWheel.getCurrentItem() + 1, add.dayWheel.getCurrentItem() + 1,
				add.hourWheel.getCurrentItem(), add.minuteWheel.getCurrentItem());
	}

	@Test
	public void spokenWordsFillContentAndMoveTheWheels() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		add = Robolectric.setupActivity(AlarmActivity.class);
		content = add.findViewById(R.id.mSourceText);
		String before = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm");
		// Empty words leave content and the wheels on the current minute; samples taken before and
		// after tolerate a minute tick in between.
		String now = say("");
		assertEquals("提醒", content.getText().toString());
		assertTrue(now.equals(before) || now.equals(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm")));

		assertEquals(day(1) + " 08:30", say("明早8点半开会"));
		assertEquals("提醒开会", content.getText().toString());
		assertEquals(day(0) + " 15:00", say("下午3点开会"));
		assertEquals("提醒开会", content.getText().toString());
		// A date with no time is expected to set 09:00, and the date word is dropped from the
		// content.
		assertEquals(day(1) + " 09:00", say("明天一定要交报告"));
		assertEquals("提醒一定要交报告", content.getText().toString());
		assertEquals(day(0) + " 13:00", say("中午1点和同事一起吃饭"));
		assertEquals("提醒和同事一起吃饭", content.getText().toString());

		// Thirty minutes ahead, sampled before and after the call so a minute tick during it still
		// matches.
		String soon = DateUtil.format(new Date(System.currentTimeMillis() + 1800000), "HH:mm");
		String half = say("半小时后喝水");
		assertEquals("提醒喝水", content.getText().toString());
		assertTrue(half, half.equals(day(0) + " " + soon)
				|| half.equals(day(0) + " " + DateUtil.format(new Date(System.currentTimeMillis() + 1800000), "HH:mm")));
	}
}
