/*
 * Builds month grids of CalendarInfo cells, padded with the last days of the previous month and
 * the first days of the next month so the grid fills whole weeks. It also converts a month offset
 * from the current month into a year and a 1-based month. The grid builder depends on DateUtil for
 * month lengths, first weekdays, Calendar creation and today's date. The three jumpMonth methods
 * each repeat the same year/month arithmetic, then either build the grid or format the result as
 * "yyyy-MM" or "yyyy.MM".
 */
package com.meltavel.cityleader.util;

import com.meltavel.cityleader.bean.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarHelper {

    /**
     * Uses the device's current year and converts Calendar's 0-based month to 1-based.
     */
    public static List<CalendarInfo> getCalendarOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        return getCalendarOfWeek(year, month);
    }

    public static List<CalendarInfo> getCalendarOfWeek(int year, int month) {
        final int daysOfMonth = DateUtil.getDaysInMonth(year, month);
        // Days shown from the previous month equal the first day's weekday index, which assumes
        // DateUtil counts from 0.
        final int daysOfLastMonthIn = DateUtil.getFirstWeekday(year, month);
        // month - 1 and month + 1 can be 0 or 13, so DateUtil must roll these over into the
        // adjacent year.
        final int daysOfLastMonth = DateUtil.getDaysInMonth(year, month - 1);
        // Next-month cells complete the last week. If the next month starts at weekday index 3,
        // this month fills indices 0..2 of that week, leaving 7-3=4 cells. If it starts at index
        // 0, % 7 turns 7 into 0, so no extra row is added.
        final int daysOfNextMonthIn = (7 - DateUtil.getFirstWeekday(year, month + 1)) % 7;
        // Example: a 31-day month starting at index 2, followed by a month starting at index 5,
        // gives 2 + 31 + 2 = 35 cells, which is five full weeks.
        final int size = daysOfLastMonthIn + daysOfMonth + daysOfNextMonthIn;
        List<CalendarInfo> infos = new ArrayList<>();
        // j counts next-month days from 1, independently of i.
        for (int i = 0, j = 1; i < size; i++) {
            //上个月日期
            if (i < daysOfLastMonthIn) {
                // Takes the last daysOfLastMonthIn days of the previous month in order; a 30-day
                // month with 2 leading cells gives days 29 and 30.
                final int lastMonthDay = daysOfLastMonth - daysOfLastMonthIn + 1 + i;
                Calendar cal = DateUtil.getCalendar(year, month - 1, lastMonthDay);
                final CalendarInfo info = new CalendarInfo();
                info.setCalendar(cal);
                info.setDayOfWeek(DateUtil.getWeekdayIndex(cal));
                infos.add(info);
            } else if (i >= daysOfLastMonthIn && i < (daysOfMonth + daysOfLastMonthIn)) {//本月日期
                // Subtracts the leading cells and adds 1 to get the 1-based day, so the first
                // current-month cell is day 1.
                final int day = i - daysOfLastMonthIn + 1;
                Calendar cal = DateUtil.getCalendar(year, month, day);
                final CalendarInfo info = new CalendarInfo();
                info.setCurrMonth(true);
                info.setCalendar(cal);
                info.setDayOfWeek(DateUtil.getWeekdayIndex(cal));
                //判断是否为今天
                if (cal.compareTo(DateUtil.getToday()) == 0) {
                    info.setToday(true);
                }
                infos.add(info);
            } else if (i >= (daysOfMonth + daysOfLastMonthIn) && i < size) {//下个月天数
                Calendar cal = DateUtil.getCalendar(year, month + 1, j);
                final CalendarInfo info = new CalendarInfo();
                info.setCalendar(cal);
                info.setDayOfWeek(DateUtil.getWeekdayIndex(cal));
                infos.add(info);
                j++;
            }
        }
        return infos;
    }

    public static List<CalendarInfo> getCalendarOfWeek(final int jumpMonth) {
        int year, month;
        Calendar cal = Calendar.getInstance();
        int stepYear = cal.get(Calendar.YEAR);
        // stepMonth is the target month counted 1-based from January of this year and may go out
        // of range; in November with jumpMonth 3 it is 14.
        int stepMonth = cal.get(Calendar.MONTH) + 1 + jumpMonth;
        if (stepMonth > 0) {
            // Multiples of 12 are December of the year before the quotient; 24 gives this year +
            // 1, month 12.
            if (stepMonth % 12 == 0) {
                year = stepYear + stepMonth / 12 - 1;
                month = 12;
            } else {
                // Example: 14 gives year + 1 and month 2.
                year = stepYear + stepMonth / 12;
                month = stepMonth % 12;
            }
        } else {
            // Java division and remainder truncate toward zero here. stepMonth -3 gives year - 1,
            // month 9; 0 gives year - 1, month 12; -13 gives year - 2, month 11.
            year = stepYear - 1 + stepMonth / 12;
            month = stepMonth % 12 + 12;
            if (month % 12 == 0) {
            }
        }
        return getCalendarOfWeek(year, month);
    }

    public static String getDateOfMonth(final int jumpMonth) {
        int year, month;
        Calendar cal = Calendar.getInstance();
        int stepYear = cal.get(Calendar.YEAR);
        int stepMonth = cal.get(Calendar.MONTH) + 1 + jumpMonth;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                year = stepYear + stepMonth / 12 - 1;
                month = 12;
            } else {
                year = stepYear + stepMonth / 12;
                month = stepMonth % 12;
            }
        } else {
            year = stepYear - 1 + stepMonth / 12;
            month = stepMonth % 12 + 12;
            if (month % 12 == 0) {
            }
        }
        // Produces "yyyy-MM" with a zero-padded month, so month 2 becomes "-02".
        String date = "";
        date += year;
        if (month < 10) {
            date += "-0" + month;
        } else {
            date += "-" + month;
        }
        return date;
    }

    public static int[] getCurrMonth(final int jumpMonth) {
        int year, month;
        Calendar cal = Calendar.getInstance();
        int stepYear = cal.get(Calendar.YEAR);
        int stepMonth = cal.get(Calendar.MONTH) + 1 + jumpMonth;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                year = stepYear + stepMonth / 12 - 1;
                month = 12;
            } else {
                year = stepYear + stepMonth / 12;
                month = stepMonth % 12;
            }
        } else {
            year = stepYear - 1 + stepMonth / 12;
            month = stepMonth % 12 + 12;
            if (month % 12 == 0) {
            }
        }
        // Returns {year, month} with month always in 1..12.
        return new int[]{year, month};
    }

    public static String getCurrMonthStr(final int jumpMonth) {
        int[] curr = getCurrMonth(jumpMonth);
        String str = "";
        // Dot-separated form with a padded month; month 3 gives "<year>.03".
        if (curr[1] < 10) {
            str = curr[0] + ".0" + curr[1];
        } else {
            str = curr[0] + "." + curr[1];
        }
        return str;
    }

    public static String getLastMonthStr(final int jumpMonth) {
        // Only shifts the offset by one, so the year wraparound above still applies;
        // getNextMonthStr does the same with +1.
        return getCurrMonthStr(jumpMonth - 1);
    }

    public static String getNextMonthStr(final int jumpMonth) {
        return getCurrMonthStr(jumpMonth + 1);
    }
}
