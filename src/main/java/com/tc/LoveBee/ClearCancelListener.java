/*
 * Negative button of the clear-all confirmation on the settings screen; a click runs no code, so
 * nothing is deleted.
 */
package com.tc.LoveBee;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	ClearCancelListener(SettingsActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
