package com.tc.LoveBee.util;

import java.io.InputStream;

// SKELETON: to be written
public class TimeTextParser {
	public static String convertNumbers(String text) {
		return text;
	}

	public static String[] findTimePeriod(String text, InputStream is) {
		return new String[] { "", "" };
	}

	public static String[] findRelativeDate(String text) {
		return new String[] { "", "" };
	}

	public static String[] findTimePoint(String text) {
		return new String[] { "", "" };
	}

	public static String[] findRelativeTime(String text, InputStream is) {
		return new String[] { "", "", "", "" };
	}

	public static String removeText(String text, String words) {
		return text;
	}
}
