/*
 * When the month wheel moves, resizes the day wheel to that month's length and refreshes the date
 * label from all three wheels.
 */
package com.tc.LoveBee;

import com.tc.LoveBee.datetime.wheelview.NumericWheelAdapter;
import com.tc.LoveBee.datetime.wheelview.OnWheelChangedListener;
import com.tc.LoveBee.datetime.wheelview.WheelView;
import com.tc.LoveBee.util.DateUtil;

class AlarmMonthWheelListener implements OnWheelChangedListener {

	final AlarmActivity alarmActivity;

	AlarmMonthWheelListener(AlarmActivity a) {
		alarmActivity = a;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {

		// Wheel values are zero-based, so index 0 is month 1.
		int month = newValue + 1;

		// The month lists hold strings, so the month is matched through String.valueOf. Months in
		// neither list get the February rule below.
		if (alarmActivity.longMonthList.contains(String.valueOf(month))) {
			alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (alarmActivity.shortMonthList.contains(String.valueOf(month))) {
			alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Gregorian leap test on the selected year: 2012 and 2000 give 29 days, while 1900 and
			// 2013 give 28.
			if ((alarmActivity.yearWheel.getCurrentItem() + alarmActivity.minYear) % 4 == 0
					&& (alarmActivity.yearWheel.getCurrentItem() + alarmActivity.minYear)
							% 100 != 0
					|| (alarmActivity.yearWheel.getCurrentItem() + alarmActivity.minYear)
							% 400 == 0) {
				alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		// Reads each wheel's current item again, so the label reflects the day wheel after its
		// adapter was swapped.
		alarmActivity.dateTimeText.setText(DateUtil.toDisplayText(
				DateUtil.parseDate(alarmActivity.yearWheel.getCurrentItem() + alarmActivity.minYear
						+ "-" + (alarmActivity.monthWheel.getCurrentItem() + 1) + "-"
						+ (alarmActivity.dayWheel.getCurrentItem() + 1), "yyyy-MM-dd")));

	}
}
