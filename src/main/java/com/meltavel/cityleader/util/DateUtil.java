/*
 * Calendar helpers for the month grid and for date labels. They cover leap years, month lengths,
 * weekday indexes from 0 for Sunday to 6 for Saturday, and Calendar instances built from a 1-based
 * month with the time cleared so that they compare by date alone.
 */
package com.meltavel.cityleader.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	//是否闰年
	public static boolean isLeapYear(int year) {
		// Century years count only when divisible by 400; every other year counts when divisible
		// by 4.
		return (year % 100 == 0 && year % 400 == 0) ||
				(year % 100 != 0 && year % 4 == 0);
	}

	/**
	 * 获取当月天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDaysInMonth(int year, int month) {
		return getMonthLength(isLeapYear(year), month);
	}

	/**
	 * 获取某月的天数，月份无效时返回0
	 * 
	 * @param isLeapYear
	 * @param month
	 * @return
	 */
	public static int getMonthLength(boolean isLeapYear, int month) {
		// Stays 0 for any month outside 1 to 12, so callers get an empty month rather than an
		// exception.
		int length = 0;
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				length = 31;
				break;
			case 2:
				length = isLeapYear ? 29 : 28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				length = 30;
				break;
			default:
				break;
		}
		return length;
	}

	/**
	 * 获取某年某月第一天是星期几
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1. DAY_OF_WEEK is 1 for Sunday, so subtracting
		// 1 gives 0 for Sunday.
		calendar.set(year, month - 1, 1);
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 返回年-月-日是星期几
	 * 
	 * @param calendar
	 * @return
	 */
	public static int getWeekdayIndex(Calendar calendar) {
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 格式化日期
	 * 
	 * @param calendar
	 * @param format
	 * @return
	 */
	public static String formatCalendar(Calendar calendar, String format) {
		// Pattern letters follow SimpleDateFormat and use the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获取当前年份
	 * 
	 * @return
	 */
	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 获取当前月份
	 * 
	 * @return
	 */
	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 根据年月日获取Calendar
	 *
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static Calendar getCalendar(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear() removes the time of day, so two calendars for the same date compare equal. The
		// lenient set rolls month 0 or 13 into the neighbouring year.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar;
	}

	/**
	 * 获取今天的Calendar
	 *
	 * @return
	 */
	public static Calendar getToday() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Rebuilt from year, month and day alone, so it equals what getCalendar returns for
		// today's date.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar;
	}

	/**
	 * 格式化Calendar为yyyy-MM-dd样式
	 * @param calendar
	 * @return
	 */
	public static String formatDate(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Builds yyyy-MM-dd by hand, putting a leading zero before a month or day below 10.
		String formattedDate = "";
		formattedDate += (year + "-");
		if (month < 10) {
			formattedDate += ("0" + month + "-");
		} else {
			formattedDate += (month + "-");
		}
		if (day < 10) {
			formattedDate += ("0" + day);
		} else {
			formattedDate += day;
		}
		return formattedDate;
	}

	/**
	 * 返回星期几：date不为空时取date，否则取今天偏移offset天
	 *
	 * @param date
	 *            对应日期
	 * @param offset
	 *            偏移天数
	 * @return
	 */
	public static int getWeekdayOffset(Date date, int offset) {
		Calendar calendar = Calendar.getInstance();
		if (offset != 0) {
			calendar.add(Calendar.DAY_OF_MONTH, offset);
		}
		// A non-null date replaces the time after the offset has been added, so the offset only
		// counts when date is null.
		if (date != null) {
			calendar.setTime(date);
		}
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return day < 0 ? 0 : day;
	}

}
