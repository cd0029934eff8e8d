/*
 * When the year wheel moves, resizes the day wheel for the current month in the new year and
 * rebuilds the date label from all three wheels.
 */
package com.tc.LoveBee;

import com.tc.LoveBee.datetime.wheelview.NumericWheelAdapter;
import com.tc.LoveBee.datetime.wheelview.OnWheelChangedListener;
import com.tc.LoveBee.datetime.wheelview.WheelView;
import com.tc.LoveBee.util.DateUtil;

class AlarmYearWheelListener implements OnWheelChangedListener {

	final AlarmActivity alarmActivity;

	AlarmYearWheelListener(AlarmActivity a) {
		alarmActivity = a;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {

		// newValue is a zero-based index, so index 5 with minYear 2010 is the year 2015.
		int selectedYear = newValue + alarmActivity.minYear;

		// The month wheel index plus one is compared with the string month lists. Months in
		// neither list fall through to the leap-year test.
		if (alarmActivity.longMonthList.contains(String
				.valueOf(alarmActivity.monthWheel.getCurrentItem() + 1))) {
			alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (alarmActivity.shortMonthList.contains(String
				.valueOf(alarmActivity.monthWheel.getCurrentItem() + 1))) {
			alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if (selectedYear % 4 == 0 && selectedYear % 100 != 0
				|| selectedYear % 400 == 0) {
			// A year divisible by 4 but not by 100, or divisible by 400, gives 29 days: 2016 and
			// 2000 qualify, 2100 does not.
			alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			alarmActivity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		alarmActivity.dateTimeText.setText(DateUtil.toDisplayText(
				DateUtil.parseDate(alarmActivity.yearWheel.getCurrentItem() + alarmActivity.minYear
						+ "-" + (alarmActivity.monthWheel.getCurrentItem() + 1) + "-"
						+ (alarmActivity.dayWheel.getCurrentItem() + 1), "yyyy-MM-dd")));
	}
}
