/*
 * Checks that button1 on home speaks the summary through the speech synthesizer and toasts the
 * outcome.
 */
package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import com.tc.LoveBee.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

	/** Starts home, taps button1 and lets the engine report init with the given status. */
	private static ShadowTextToSpeech tapSpeak(LoveBeeActivity home, int initStatus) {
		home.findViewById(R.id.button1).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Calls the engine's init listener directly with the chosen status; idling then runs the
		// callbacks posted to the main looper.
		tts.getOnInitListener().onInit(initStatus);
		shadowOf(Looper.getMainLooper()).idle();
		return tts;
	}

	@Test
	public void button1SpeaksTheSummaryThenToastsDone() {
		// Dates in 2099 keep both rows in the future, so both appear in the summary.
		AlarmRingTest.save("买菜", DateUtil.toDate("2099-01-01 08:00"), 0, 0);
		AlarmRingTest.save("开会", DateUtil.toDate("2099-01-02 08:00"), 0, 0);
		LoveBeeActivity home = Robolectric.setupActivity(LoveBeeActivity.class);
		String summary = ((EditText) home.findViewById(R.id.mSourceText)).getText().toString();
		assertTrue(summary, summary.contains("买菜") && summary.contains("\n②: 2099-01-02 08:00"));
		ShadowTextToSpeech tts = tapSpeak(home, TextToSpeech.SUCCESS);
		// The whole summary text is spoken, and the done toast keeps its trailing space.
		assertEquals(summary, tts.getLastSpokenText());
		assertEquals("播放完成 ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void engineFailureToastsTheError() {
		LoveBeeActivity home = Robolectric.setupActivity(LoveBeeActivity.class);
		((EditText) home.findViewById(R.id.mSourceText)).setText("起床");
		ShadowTextToSpeech tts = tapSpeak(home, TextToSpeech.ERROR);
		// TextToSpeech.ERROR is -1, so nothing is spoken and the toast carries code -1.
		assertNull(tts.getLastSpokenText());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("错误码：-1"));
	}
}
