/*
 * Builds the day cells for a Sunday-first month grid, and resolves a month offset from the current
 * month into a year and a 1-based month. The grid is padded in front with the previous month's
 * last days and at the end with the next month's first days, so its length is a multiple of seven.
 * Every offset method resolves the offset with the same arithmetic before it builds days or
 * formats a label.
 */
package com.meltavel.cityleader.util;

import com.meltavel.cityleader.bean.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {

	public static List<CalendarInfo> getCurrentMonthDays() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return buildMonthDays(year, month);
	}

	public static List<CalendarInfo> buildMonthDays(int year, int month) {
		int days = DateUtil.getDaysInMonth(year, month);
		int firstDay = DateUtil.getFirstWeekday(year, month);
		// 一月的上个月是上一年的十二月
		int lastOfPreMonth = month == 1 ? DateUtil.getDaysInMonth(year - 1, 12)
				: DateUtil.getDaysInMonth(year, month - 1);
		int lastDay = DateUtil.getFirstWeekday(year, month + 1);
		// lastDay is the weekday of the next month's first day, so (7 - lastDay) % 7 is the tail
		// padding, and it is 0 when the next month starts on Sunday. Example: the month starts on
		// Wednesday (3) and has 31 days, so the next month starts on Saturday (6), and 3 + 31 + 1
		// gives 35 cells. For December, month + 1 is 13, which the lenient Calendar rolls into
		// January of the next year.
		int size = firstDay + days + (7 - lastDay) % 7;
		List<CalendarInfo> monthDays = new ArrayList<CalendarInfo>();
		for (int i = 0, n = 1; i < size; i++) {
			if (i < firstDay) {
				// Counts back so that the last leading cell is the previous month's last day.
				// Example: firstDay 3 and lastOfPreMonth 30 give 28, 29 and 30. A month - 1 of 0
				// rolls back to December of the year before.
				int day = lastOfPreMonth - firstDay + 1 + i;
				Calendar itemDay = DateUtil.getCalendar(year, month - 1, day);
				CalendarInfo item = new CalendarInfo();
				item.setCalendar(itemDay);
				item.setDayOfWeek(DateUtil.getWeekdayIndex(itemDay));
				monthDays.add(item);

			} else if (i >= firstDay && i < days + firstDay) {
				int day = i - firstDay + 1;
				Calendar itemDay = DateUtil.getCalendar(year, month, day);
				CalendarInfo item = new CalendarInfo();
				item.setCurrMonth(true);
				item.setCalendar(itemDay);
				item.setDayOfWeek(DateUtil.getWeekdayIndex(itemDay));
				// getToday and getCalendar both clear the time fields, so compareTo is 0 exactly
				// when the date is today.
				if (itemDay.compareTo(DateUtil.getToday()) == 0) {
					item.setToday(true);
				}
				monthDays.add(item);
			} else if (i >= days + firstDay && i < size) {
				Calendar itemDay = DateUtil.getCalendar(year, month + 1, n++);
				CalendarInfo item = new CalendarInfo();
				item.setCalendar(itemDay);
				item.setDayOfWeek(DateUtil.getWeekdayIndex(itemDay));
				monthDays.add(item);
			}
		}
		return monthDays;
	}

	public static List<CalendarInfo> getMonthDaysByOffset(int offset) {
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// mon counts months from January of the current year and can be zero, negative or greater
		// than 12.
		int mon = calendar.get(Calendar.MONTH) + 1 + offset;
		int currentYear = 0;
		int currentMonth = 0;
		if (mon > 0) {
			if (mon % 12 == 0) {
				// A multiple of 12 is December of the year before the quotient: mon 12 stays in
				// the current year, and mon 24 is December of the next year.
				currentYear = mon / 12 + curYear - 1;
				currentMonth = 12;
			} else {
				currentYear = curYear + mon / 12;
				currentMonth = mon % 12;
			}
		} else {
			// Java division and remainder truncate toward zero, so mon 0 gives December of last
			// year, mon -1 gives November of last year, and mon -12 gives December two years back.
			currentYear = curYear - 1 + mon / 12;
			currentMonth = 12 + mon % 12;
			if ((currentMonth % 12) == 0) {
			}
		}
		return buildMonthDays(currentYear, currentMonth);
	}

	public static String getMonthLabel(int offset) {
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int mon = calendar.get(Calendar.MONTH) + 1 + offset;
		int currentYear = 0;
		int currentMonth = 0;
		if (mon > 0) {
			if (mon % 12 == 0) {
				currentYear = mon / 12 + curYear - 1;
				currentMonth = 12;
			} else {
				currentYear = curYear + mon / 12;
				currentMonth = mon % 12;
			}
		} else {
			currentYear = curYear - 1 + mon / 12;
			currentMonth = 12 + mon % 12;
			if ((currentMonth % 12) == 0) {
			}
		}

		// Produces the year, a hyphen and the month zero-padded to two digits.
		String res = currentYear + "";
		if (currentMonth < 10) {
			res += "-0" + currentMonth;
		} else {
			res += "-" + currentMonth;
		}
		return res;
	}

	/**
	 * 根据偏移获取年份和月份
	 * 
	 * @param offset
	 * @return
	 */
	public static int[] getYearAndMonth(int offset) {
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int mon = calendar.get(Calendar.MONTH) + 1 + offset;
		int currentYear = 0;
		int currentMonth = 0;
		if (mon > 0) {
			if (mon % 12 == 0) {
				currentYear = mon / 12 + curYear - 1;
				currentMonth = 12;
			} else {
				currentYear = curYear + mon / 12;
				currentMonth = mon % 12;
			}
		} else {
			currentYear = curYear - 1 + mon / 12;
			currentMonth = 12 + mon % 12;
			if ((currentMonth % 12) == 0) {
			}
		}
		int[] yearMonth = new int[]{currentYear, currentMonth};
		return yearMonth;
	}

	public static String getFormattedMonth(int offset) {
		int[] yearMonth = getYearAndMonth(offset);
		// The same year and month as getMonthLabel, joined by a dot.
		if (yearMonth[1] < 10) {
			return yearMonth[0] + ".0" + yearMonth[1];
		} else {
			return yearMonth[0] + "." + yearMonth[1];
		}
	}

	public static String getPreviousMonth(int offset) {
		// Formats the month before the offset's month; getNextMonth formats the month after it.
		return getFormattedMonth(offset - 1);
	}

	public static String getNextMonth(int offset) {
		return getFormattedMonth(offset + 1);
	}
}
