package com.tc.LoveBee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceFillTest {

	@Test
	public void wordsFillContentAfterTextBefore() throws Exception {
		AlarmActivity activity = Robolectric.setupActivity(AlarmActivity.class);
		EditText content = activity.findViewById(R.id.mSourceText);
		content.setText("提醒");
		activity.findViewById(R.id.btn_voice).performClick();
		String[][] cases = { { "明早8点半开会", "提醒开会" }, { "下午3点开会", "提醒开会" },
				{ "半小时后喝水", "提醒喝水" }, { "明天交报告", "提醒交报告" }, { "", "提醒" } };
		for (String[] c : cases) {
			activity.new RecognizeTask().execute(c[0]).get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[1], content.getText().toString());
		}
	}
}
