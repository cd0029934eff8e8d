/*
 * Confirms deletion of the alarm at the list screen's selectedIndex. It removes the alarm from
 * storage and from the shown list, then reloads the scheduled alarms.
 */
package com.tc.LoveBee;

import android.content.DialogInterface;

import com.tc.LoveBee.util.AlarmScheduler;

class AlarmDeleteListener implements DialogInterface.OnClickListener {

	final AlarmListActivity activity;

	AlarmDeleteListener(AlarmListActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The store delete reads the item before the list removal below, because that removal
		// shifts later indexes down.
		activity.app.deleteAlarm(activity.alarms.get(activity.selectedIndex));
		activity.alarms.remove(activity.selectedIndex);
		activity.adapter.notifyDataSetChanged();
		AlarmScheduler.loadAlarms(activity);
		// Counts the changes made on this screen.
		activity.changeCount++;
	}
}
