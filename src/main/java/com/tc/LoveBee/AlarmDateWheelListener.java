/*
 * When a watched wheel moves, rebuilds the alarm screen's date label from the current positions of
 * the year, month and day wheels.
 */
package com.tc.LoveBee;

import com.tc.LoveBee.datetime.wheelview.OnWheelChangedListener;
import com.tc.LoveBee.datetime.wheelview.WheelView;
import com.tc.LoveBee.util.DateUtil;

class AlarmDateWheelListener implements OnWheelChangedListener {

	final AlarmActivity alarmActivity;

	AlarmDateWheelListener(AlarmActivity a) {
		alarmActivity = a;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheel items are zero-based: year index 3 with minYear 2010, month index 4 and day index
		// 6 give "2013-5-7", which is parsed with the yyyy-MM-dd pattern.
		alarmActivity.dateTimeText.setText(DateUtil.toDisplayText(
				DateUtil.parseDate(alarmActivity.yearWheel.getCurrentItem() + alarmActivity.minYear
						+ "-" + (alarmActivity.monthWheel.getCurrentItem() + 1) + "-"
						+ (alarmActivity.dayWheel.getCurrentItem() + 1), "yyyy-MM-dd")));

	}
}
