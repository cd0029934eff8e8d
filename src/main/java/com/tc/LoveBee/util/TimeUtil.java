/*
 * Moves a repeating "yyyy-MM-dd HH:mm" schedule time forward by whole periods until it is no
 * earlier than now. The same format is returned. Types 1 to 5 step by hour, day, week, month or
 * year; any other type returns scheduleTime unchanged.
 */
package com.tc.LoveBee.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @ClassName: TimeUtil
 * @Description: 时间工具
 */
public class TimeUtil {

	public static final String getNextOccurrence(int type, String scheduleTime,
			String originalTime) {
		String result = scheduleTime;
		// Equal, non-null originalTime and scheduleTime skip advancing entirely.
		if (originalTime == null || !scheduleTime.equals(originalTime)) {
			Date now = new Date();
			long nowInMillis = now.getTime();
			switch (type) {
			case 1: // hour
				SimpleDateFormat hourSdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				try {
					// If parsing fails, now keeps the current time, the loop never runs, and the
					// current minute is returned.
					now = hourSdf.parse(scheduleTime);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				Calendar hour = Calendar.getInstance();
				hour.setTime(now);
				// A time equal to now stops the loop. Example: scheduled 08:15 and now 10:40 steps
				// through 09:15 and 10:15 to 11:15.
				while (hour.getTime().getTime() < nowInMillis) {
					hour.add(Calendar.HOUR_OF_DAY, 1); // 1 hour later
				}

				result = hourSdf.format(hour.getTime());
				break;
			case 2: // day
				SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					now = daySdf.parse(scheduleTime);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				Calendar day = Calendar.getInstance();
				day.setTime(now);
				while (day.getTime().getTime() < nowInMillis) {
					day.add(Calendar.DATE, 1); // 1 day later
				}

				result = daySdf.format(day.getTime());
				break;
			case 3: // week
				SimpleDateFormat weekSdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				try {
					now = weekSdf.parse(scheduleTime);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				Calendar week = Calendar.getInstance();
				week.setTime(now);
				while (week.getTime().getTime() < nowInMillis) {
					// Adding to WEEK_OF_MONTH moves the date by seven days and carries across
					// month ends.
					week.add(Calendar.WEEK_OF_MONTH, 1); // 1 week later
				}

				result = weekSdf.format(week.getTime());
				break;
			case 4: // month
				SimpleDateFormat monthSdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				try {
					now = monthSdf.parse(scheduleTime);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				Calendar month = Calendar.getInstance();
				month.setTime(now);
				while (month.getTime().getTime() < nowInMillis) {
					// Calendar.add clamps day 31 to the last day of a shorter month, and later
					// steps keep that smaller day.
					month.add(Calendar.MONTH, 1); // 1 month later
				}

				result = monthSdf.format(month.getTime());
				break;
			case 5: // year
				SimpleDateFormat yearSdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				try {
					now = yearSdf.parse(scheduleTime);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				Calendar year = Calendar.getInstance();
				year.setTime(now);
				while (year.getTime().getTime() < nowInMillis) {
					year.add(Calendar.YEAR, 1); // 1 year later
				}

				result = yearSdf.format(year.getTime());
				break;
			default:
				break;
			}
		}

		return result;
	}
}
