/*
 * Pulls date and time phrases out of recognised speech text. convertNumbers turns Chinese numerals
 * next to time words into digits. Each find method then matches one kind of phrase and returns the
 * matched words with a normalised value, which lets the words be cut out with removeText before
 * the next kind is sought. Dates are computed from the device clock at call time.
 */
package com.tc.LoveBee.util;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从语音识别的文字里找出日期和时间
 * 
 * 每个 find 方法返回的第一项是原话里找到的字，没找到时各项都是 ""
 * */
public class TimeTextParser {
	private static final String NUMBERS = "零一二三四五六七八九";

	/**
	 * 说日期、时间的中文数字转成阿拉伯数字，如 二十三点 → 23点，八点零五 → 8点05；一起、一定等词不变
	 */
	public static String convertNumbers(String text) {
		StringBuilder sb = new StringBuilder();
		// The first branch takes a numeral run directly before 点, 分, 天, 个 or 小时. The second takes
		// a run of two or more right after 点, the spoken minutes. Words such as 一起 match neither
		// and stay as they are.
		Matcher m = Pattern.compile("[零一二两三四五六七八九十]+(?=点|分|天|个|小时)|(?<=点)[零一二两三四五六七八九十]{2,}").matcher(text);
		int last = 0;
		while (m.find()) {
			sb.append(text, last, m.start());
			// 两 is read as 二, so 两点 becomes 2点.
			String run = m.group().replace('两', '二');
			if (run.indexOf('十') < 0) {
				// 逐个数字照读
				for (char c : run.toCharArray()) {
					// Without 十, each character maps to its own digit, so the minutes 零五 after 点
					// become 05 and keep the leading zero.
					sb.append(NUMBERS.indexOf(c));
				}
			} else {
				int sum = 0;
				int digit = 0;
				for (char c : run.toCharArray()) {
					if (c == '十') {
						// 十 multiplies the digit before it, or counts as one ten when none
						// precedes. 二十三 gives 20 and then 23, 十五 gives 15, and 三十 gives 30.
						sum += (digit == 0 ? 1 : digit) * 10;
						digit = 0;
					} else {
						digit = NUMBERS.indexOf(c);
					}
				}
				sb.append(sum + digit);
			}
			last = m.end();
		}
		sb.append(text.substring(last));
		return sb.toString();
	}

	/**
	 * 时间段，如今早、明晚
	 * 
	 * @param is aihelplist1.xml，value 为离今天的天数
	 * @return {时间段, 日期 yyyy-MM-dd}
	 */
	public static String[] findTimePeriod(String text, InputStream is) {
		// Entries are checked in file order and the first key found in the text wins, so a longer
		// key must come before any shorter key it contains.
		for (Map<String, String> pair : PlistParser.parsePlist(is)) {
			if (text.contains(pair.get("key"))) {
				return new String[] { pair.get("key"),
						dateAfter(Integer.parseInt(pair.get("value"))) };
			}
		}
		return new String[] { "", "" };
	}

	/**
	 * 相对日期，如今天、明天、大后天、3天后
	 * 
	 * @return {原话, 日期 yyyy-MM-dd}
	 */
	public static String[] findRelativeDate(String text) {
		// Numbered offsets are tried before the fixed words, so 3天后 gives the date three days
		// ahead.
		Matcher m = Pattern.compile("(\\d+)天后").matcher(text);
		if (m.find()) {
			return new String[] { m.group(), dateAfter(Integer.parseInt(m.group(1))) };
		}
		// 大后天要在后天之前找
		String[] words = { "大后天", "今天", "明天", "后天" };
		int[] days = { 3, 0, 1, 2 };
		for (int i = 0; i < words.length; i++) {
			if (text.contains(words[i])) {
				return new String[] { words[i], dateAfter(days[i]) };
			}
		}
		return new String[] { "", "" };
	}

	/**
	 * 时间点，如 8点、8点钟、8点30分、8点半、8:30
	 * 
	 * @return {原话, HH:mm}
	 */
	public static String[] findTimePoint(String text) {
		// Examples: 8点 gives 08:00, 8点钟 gives 08:00, 8点半 gives 08:30, 8点5分 gives 08:05, and 8:30
		// or 8：30 gives 08:30. Only the first match counts, and the hour is kept as spoken, with
		// no 12-hour adjustment.
		Matcher m = Pattern.compile("(\\d{1,2})(?:点钟?(?:(半)|(\\d{1,2})分?)?|[:：](\\d{2}))").matcher(text);
		if (m.find()) {
			int minute = 0;
			if (m.group(2) != null) {
				minute = 30;
			} else if (m.group(3) != null) {
				minute = Integer.parseInt(m.group(3));
			} else if (m.group(4) != null) {
				minute = Integer.parseInt(m.group(4));
			}
			return new String[] { m.group(),
					String.format("%02d:%02d", Integer.parseInt(m.group(1)), minute) };
		}
		return new String[] { "", "" };
	}

	/**
	 * 相对时间，如上午、下午、现在、半小时后、10分钟后、2小时后
	 * 
	 * @param is ttaitimehelper.xml，type：1上午，2中午下午晚上，3现在，5从现在起的分钟数（value），其他为 value 所给的时间
	 * @return {原话, 时间 HH:mm 或 "", 类型, 类型5的分钟数}
	 */
	public static String[] findRelativeTime(String text, InputStream is) {
		// Minutes are tried before hours; 2小时后 or 2个小时后 is reported as type 5 with 120 minutes.
		Matcher m = Pattern.compile("(\\d+)分钟后").matcher(text);
		if (m.find()) {
			return new String[] { m.group(), "", "5", m.group(1) };
		}
		m = Pattern.compile("(\\d+)个?小时后").matcher(text);
		if (m.find()) {
			return new String[] { m.group(), "", "5", String.valueOf(Integer.parseInt(m.group(1)) * 60) };
		}
		for (Map<String, String> pair : PlistParser.parsePlist(is)) {
			if (text.contains(pair.get("key"))) {
				// For type 5 the file value is a minute count and goes in the fourth slot; any
				// other type puts its value in the time slot.
				if ("5".equals(pair.get("type"))) {
					return new String[] { pair.get("key"), "", "5", pair.get("value") };
				}
				return new String[] { pair.get("key"), pair.get("value"), pair.get("type"), "" };
			}
		}
		return new String[] { "", "", "", "" };
	}

	public static String removeText(String text, String words) {
		return text.replace(words, "");
	}

	/**
	 * Today plus the given number of days on the device clock, as yyyy-MM-dd; Calendar rolls over
	 * months and years.
	 */
	private static String dateAfter(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return DateUtil.format(calendar.getTime(), "yyyy-MM-dd");
	}
}
