/*
 * Static helpers over SimpleDateFormat and Calendar that build the Chinese date strings shown to
 * the user and the remaining-time phrase for an alarm. Each call makes its own formatter with the
 * China locale. Calendar and formatting work in the device's default time zone.
 */
package com.tc.LoveBee.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式化、解析和给人看的日期文字
 */
public class DateUtil {
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 解析失败时返回 null
	 */
	public static Date parseDate(String text, String pattern) {
		try {
			// Text the pattern cannot parse yields null after the stack trace is printed, so
			// callers must handle null.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param text "yyyy-MM-dd HH:mm"
	 */
	public static Date toDate(String text) {
		return parseDate(text, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 例如 "2024年03月05日 星期二"
	 */
	public static String toDisplayText(Date date) {
		return format(date, "yyyy年MM月dd日") + " " + getWeekDay(date);
	}

	/**
	 * 今天、明天、后天或月日，加上时间，例如 "明天 08:30 "
	 * 
	 * @param text "yyyy-MM-dd HH:mm"
	 */
	public static String toFriendlyText(String text) {
		Date date = toDate(text);
		String day = format(date, "M月d日");
		Calendar calendar = Calendar.getInstance();
		for (String name : new String[] { "今天", "明天", "后天" }) {
			// Compares calendar days as yyyy-MM-dd strings, so the time of day is ignored. Each
			// pass moves the calendar one day on, testing today, tomorrow and the day after. A
			// date two days ahead becomes "后天"; other dates keep the M月d日 form.
			if (format(calendar.getTime(), "yyyy-MM-dd").equals(format(date, "yyyy-MM-dd"))) {
				day = name;
			}
			calendar.add(Calendar.DATE, 1);
		}
		return day + " " + format(date, "HH:mm") + " ";
	}

	public static String getWeekDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one when indexing
		// the table.
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getDayText(Date date) {
		return format(date, "yyyy年M月d日");
	}

	/**
	 * 闹钟离现在还有多久，例如 "，还有2天3小时5分钟"
	 */
	public static String getTimeDistance(Date alarm, Date now) {
		// Example: 3065 minutes gives 2 days (2880), the 185 left gives 3 hours, and 5 minutes
		// remain, so the result is "，还有2天3小时5分钟". Exactly 1440 gives only "，还有1天"; zero or a past
		// time gives the "now" text.
		long minutes = diff(alarm, now, "m");
		if (minutes <= 0) {
			return "，就是现在";
		}
		StringBuilder sb = new StringBuilder("，还有");
		if (minutes >= 24 * 60) {
			sb.append(minutes / (24 * 60)).append("天");
		}
		if (minutes % (24 * 60) >= 60) {
			sb.append(minutes % (24 * 60) / 60).append("小时");
		}
		if (minutes % 60 > 0) {
			sb.append(minutes % 60).append("分钟");
		}
		return sb.toString();
	}

	/**
	 * 从 b 到 a 经过的分钟刻度数；调用方只用 unit "m"（分钟）
	 */
	public static long diff(Date a, Date b, String unit) {
		// Counts minute boundaries crossed rather than rounding the gap: 08:29:59 to 08:30:00
		// gives 1, and 08:30:00 to 08:30:59 gives 0. floorDiv keeps this right for times before
		// 1970 as well.
		return Math.floorDiv(a.getTime(), 60000L) - Math.floorDiv(b.getTime(), 60000L);
	}
}
