/*
 * Pins TimeTextParser on short phrases: numeral conversion and the finders that return the matched
 * words with a date, a time, or fields from XML help files read from /assets/ on the test
 * classpath. day(after) gives today plus after days as yyyy-MM-dd and is shared with
 * VoiceFillTest.
 */
package com.tc.LoveBee.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Calendar;

import org.junit.Test;

public class TimeTextParserTest {

	public static String day(int after) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, after);
		return DateUtil.format(c.getTime(), "yyyy-MM-dd");
	}

	InputStream asset(String name) {
		return getClass().getResourceAsStream("/assets/" + name);
	}

	String[] period(String text) {
		return TimeTextParser.findTimePeriod(text, asset("aihelplist1.xml"));
	}

	String[] relative(String text) {
		return TimeTextParser.findRelativeTime(text, asset("ttaitimehelper.xml"));
	}

	@Test
	public void convertNumbers() {
		assertEquals("2点开会", TimeTextParser.convertNumbers("两点开会"));
		assertEquals("10点15分", TimeTextParser.convertNumbers("十点十五分"));
		assertEquals("23点", TimeTextParser.convertNumbers("二十三点"));
		// 零 keeps a minute's leading zero, so 八点零五 gives 8点05; text without numerals is left as it
		// is.
		assertEquals("8点05", TimeTextParser.convertNumbers("八点零五"));
		assertEquals("喝水", TimeTextParser.convertNumbers("喝水"));
		assertEquals("中午1点和同事一起吃饭", TimeTextParser.convertNumbers("中午一点和同事一起吃饭"));
		assertEquals("明天一定要交报告", TimeTextParser.convertNumbers("明天一定要交报告"));
		assertEquals("晚上8点一起吃饭", TimeTextParser.convertNumbers("晚上八点一起吃饭"));
	}

	@Test
	public void findTimePeriod() {
		assertArrayEquals(new String[] { "今早", day(0) }, period("今早跑步"));
		assertArrayEquals(new String[] { "明晚", day(1) }, period("明晚8点"));
		assertArrayEquals(new String[] { "后晚", day(2) }, period("后晚吃饭"));
		// No match returns two empty strings, not null.
		assertArrayEquals(new String[] { "", "" }, period("开会"));
	}

	@Test
	public void findRelativeDate() {
		assertArrayEquals(new String[] { "大后天", day(3) }, TimeTextParser.findRelativeDate("大后天开会"));
		assertArrayEquals(new String[] { "明天", day(1) }, TimeTextParser.findRelativeDate("明天交报告"));
		assertArrayEquals(new String[] { "10天后", day(10) }, TimeTextParser.findRelativeDate("10天后还书"));
		// A combined day-and-period word such as 明早 is not taken as a relative date.
		assertArrayEquals(new String[] { "", "" }, TimeTextParser.findRelativeDate("明早开会"));
	}

	@Test
	public void findTimePoint() {
		assertArrayEquals(new String[] { "8点", "08:00" }, TimeTextParser.findTimePoint("8点开会"));
		assertArrayEquals(new String[] { "8点30分", "08:30" }, TimeTextParser.findTimePoint("8点30分开会"));
		// 半 counts as 30 minutes, and only the time is matched, not the date word before it.
		assertArrayEquals(new String[] { "8点半", "08:30" }, TimeTextParser.findTimePoint("明早8点半开会"));
		assertArrayEquals(new String[] { "20:15", "20:15" }, TimeTextParser.findTimePoint("20:15开会"));
		// A duration ending in 分钟后 is no time point.
		assertArrayEquals(new String[] { "", "" }, TimeTextParser.findTimePoint("30分钟后"));
	}

	@Test
	public void findRelativeTime() {
		// Four fields: the word, a time, a kind code and a minute count. The time comes with the
		// word, not the spoken hour, so 早上8点 gives 07:30; durations fill only the minute count, as
		// 2个小时后 gives 120.
		assertArrayEquals(new String[] { "早上", "07:30", "1", "" }, relative("早上8点"));
		assertArrayEquals(new String[] { "下午", "15:00", "2", "" }, relative("下午3点"));
		assertArrayEquals(new String[] { "今晚", "20:00", "2", "" }, relative("今晚8点"));
		assertArrayEquals(new String[] { "中午", "12:00", "2", "" }, relative("中午吃药"));
		assertArrayEquals(new String[] { "马上", "", "3", "" }, relative("马上出门"));
		assertArrayEquals(new String[] { "半小时后", "", "5", "30" }, relative("半小时后喝水"));
		assertArrayEquals(new String[] { "10分钟后", "", "5", "10" }, relative("10分钟后"));
		assertArrayEquals(new String[] { "2个小时后", "", "5", "120" }, relative("2个小时后"));
		assertArrayEquals(new String[] { "", "", "", "" }, relative("开会"));
	}

	@Test
	public void removeText() {
		assertEquals("8点半开会", TimeTextParser.removeText("明早8点半开会", "明早"));
	}
}
