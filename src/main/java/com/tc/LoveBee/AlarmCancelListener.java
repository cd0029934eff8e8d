/*
 * Dialog button listener tied to the alarm list screen; a click runs no code, so the alarms stay
 * as they are.
 */
package com.tc.LoveBee;

import android.content.DialogInterface;

class AlarmCancelListener implements DialogInterface.OnClickListener {

	final AlarmListActivity activity;

	AlarmCancelListener(AlarmListActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
