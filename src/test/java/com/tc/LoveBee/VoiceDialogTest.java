package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VoiceDialogTest {

	/** Taps btn_voice, types the words into the dialog and confirms. */
	private static AlertDialog say(AlarmActivity add, String words) {
		add.findViewById(R.id.btn_voice).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void typedWordsFollowTheContentBoxText() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AlarmActivity add = Robolectric.setupActivity(AlarmActivity.class);
		EditText content = (EditText) add.findViewById(R.id.mSourceText);
		content.setText("记得");
		assertFalse(say(add, "买 菜").isShowing());
		assertEquals("记得买 菜", content.getText().toString());
		say(add, "");
		assertEquals("记得买 菜", content.getText().toString());
	}
}
