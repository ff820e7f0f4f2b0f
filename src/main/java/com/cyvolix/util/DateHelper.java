/*
 * Adds Unix-second conversion and pattern-based date formatting to the platform DateUtils helpers.
 */
package com.cyvolix.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper extends DateUtils {
	public static long toUnixTime(Date date) {
		// A null date counts as 0, and integer division drops the milliseconds, so 1999 ms gives
		// 1.
		return (date == null ? 0 : date.getTime()) / 1000;
	}

	public static long currentUnixTime() {
		return toUnixTime(new Date());
	}

	public static String formatDate(Date date, String format) {
		// A null date gives null, and a new formatter is built on every call.
		return date == null ? null : new SimpleDateFormat(format).format(date);
	}
	
	public static String formatDate(long millis, String format) {
		return new SimpleDateFormat(format).format(new Date(millis));
	}
}
