package com.tc.LoveBee.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Pins DateUtil's weekday names, display and friendly texts, minute differences and remaining-time
 * wording on fixed dates.
 */
public class DateUtilTest {
	private static Date at(String text) {
		return DateUtil.toDate(text);
	}

	@Test
	public void weekDaysAndDisplayText() {
		assertEquals("星期日", DateUtil.getWeekDay(at("2024-03-03 08:00")));
		assertEquals("星期二", DateUtil.getWeekDay(at("2024-03-05 08:00")));
		assertEquals("星期六", DateUtil.getWeekDay(at("2024-03-09 23:59")));
		// parseDate takes single-digit month and day under yyyy-MM-dd, and the display text pads
		// them back.
		assertEquals("2024年03月05日 星期二", DateUtil.toDisplayText(DateUtil.parseDate("2024-3-5", "yyyy-MM-dd")));
	}

	@Test
	public void minuteDifferencesCountMinuteTicks() {
		// now is 08:30:59 and diff counts minute boundaries: 08:31 is 1 though a second ahead,
		// 08:29 is -1 though nearly two minutes back, the day before at 08:29 is -(1440 + 1).
		Date now = new Date(at("2024-03-05 08:30").getTime() + 59000);
		assertEquals(0, DateUtil.diff(at("2024-03-05 08:30"), now, "m"));
		assertEquals(1, DateUtil.diff(at("2024-03-05 08:31"), now, "m"));
		assertEquals(-1, DateUtil.diff(at("2024-03-05 08:29"), now, "m"));
		assertEquals(-1441, DateUtil.diff(at("2024-03-04 08:29"), now, "m"));
	}

	@Test
	public void distancesAndFriendlyText() {
		Date now = new Date(at("2024-03-05 08:30").getTime() + 20000);
		// Zero parts are left out: 2 days 3 hours shows no minutes, 1 day 5 minutes no hours.
		assertEquals("，还有1小时30分钟", DateUtil.getTimeDistance(at("2024-03-05 10:00"), now));
		assertEquals("，还有2天3小时", DateUtil.getTimeDistance(at("2024-03-07 11:30"), now));
		assertEquals("，还有1天5分钟", DateUtil.getTimeDistance(at("2024-03-06 08:35"), now));
		assertEquals("，就是现在", DateUtil.getTimeDistance(at("2024-03-05 08:30"), now));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals("明天 07:05 ", DateUtil.toFriendlyText(DateUtil.format(tomorrow.getTime(), "yyyy-MM-dd") + " 07:05"));
		assertEquals("3月5日 07:05 ", DateUtil.toFriendlyText("2024-03-05 07:05"));
	}
}
