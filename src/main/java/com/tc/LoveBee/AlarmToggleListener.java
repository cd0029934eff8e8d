/*
 * Dialog button listener that flips the selected alarm's end flag, saves it, refreshes the list
 * and reloads the scheduled alarms.
 */
package com.tc.LoveBee;

import android.content.DialogInterface;

import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.AlarmScheduler;

class AlarmToggleListener implements DialogInterface.OnClickListener {

	final AlarmListActivity activity;

	AlarmToggleListener(AlarmListActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		AlarmItem item = activity.alarms.get(activity.selectedIndex);
		// Only 0 becomes 1; any other stored value, such as 1 or 2, becomes 0.
		if (item.getIsEnd().intValue() == 0) {
			item.setIsEnd(1);
		} else {
			item.setIsEnd(0);
		}

		activity.app.updateAlarm(item);

		activity.onRefresh();
		activity.adapter.notifyDataSetChanged();

		AlarmScheduler.loadAlarms(activity);

		// Records that this screen changed data.
		activity.changeCount++;
	}
}
