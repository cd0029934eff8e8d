/*
 * Prints any object's string form to standard output.
 */
package com.tc.LoveBee.util;

public class Logger {
	public static void log(Object msg) {
		System.out.println(msg);
	}
}
