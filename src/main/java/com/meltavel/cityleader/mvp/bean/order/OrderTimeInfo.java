/*
 * Pairs a date and a time string and caches their joined form, two spaces apart; for example "Mon"
 * and "09:00" give "Mon  09:00".
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.mvp.bean.KeyInfo;

public class OrderTimeInfo {

    private String time;
    private String date;
    @KeyInfo
    private String dataTimeString;

    public OrderTimeInfo(String date, String time) {
        this.date = date;
        this.time = time;
        this.dataTimeString = date + "  " + time;
    }

    /**
     * Leaves date and time null: getDataTimeString then gives "null  null", and a later
     * setTime("09:00") overwrites the stored text with "null  09:00".
     */
    public OrderTimeInfo(String dataTimeString) {
        this.dataTimeString = dataTimeString;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        this.dataTimeString = date + "  " + time;

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        this.dataTimeString = date + "  " + time;
    }

    /**
     * Rebuilt on each call rather than read from the field.
     */
    public String getDataTimeString() {
        return date + "  " + time;
    }

    public String getOriginDateTimeStr() {
        return dataTimeString;
    }

}
