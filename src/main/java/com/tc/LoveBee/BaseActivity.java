/*
 * Base screen that dismisses whatever dialog a subclass stored in the dialog field when the
 * activity pauses.
 */
package com.tc.LoveBee;

import android.app.Activity;
import android.app.Dialog;

public class BaseActivity extends Activity {
	protected Dialog dialog;

	@Override
	protected void onPause() {
		super.onPause();
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
