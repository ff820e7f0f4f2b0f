/*
 * Holds the state of one calendar day cell: the Calendar date plus flags for current month, today,
 * selected, top and bottom marks, closed and service date, and a day-of-week number. Every member
 * is a plain getter or setter with no derived logic, so each flag reads false and dayOfWeek reads
 * 0 until a caller sets it. The fields are independent of one another, so the caller keeps them
 * consistent with the stored date.
 */
package com.meltavel.cityleader.bean;

import java.util.Calendar;

public class CalendarInfo {
    /**
     * Null until setCalendar is called.
     */
    private Calendar calendar;
    private boolean isCurrMonth;
    private boolean isToday;
    private boolean isSelected;
    private boolean isMarkBottom;
    private boolean isMarkTop;
    private boolean isClosed;
    /**
     * Stored separately rather than read from calendar, so it only matches the date if the caller
     * sets both.
     */
    private int dayOfWeek;
    private boolean isServiceDate;

    public boolean isMarkTop() {
        return isMarkTop;
    }

    public void setMarkTop(boolean markTop) {
        isMarkTop = markTop;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean isCurrMonth() {
        return isCurrMonth;
    }

    public void setCurrMonth(boolean currMonth) {
        isCurrMonth = currMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isMarkBottom() {
        return isMarkBottom;
    }

    public void setMarkBottom(boolean markBottom) {
        isMarkBottom = markBottom;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isServiceDate() {
        return isServiceDate;
    }

    public void setServiceDate(boolean serviceDate) {
        isServiceDate = serviceDate;
    }
}
