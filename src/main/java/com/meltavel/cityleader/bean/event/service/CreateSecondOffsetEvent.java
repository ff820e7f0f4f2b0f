/*
 * Mutable event holding a display label and a long time, null and 0 until their setters run; an
 * event whose time was never set reads 0, the same as never.
 */
package com.meltavel.cityleader.bean.event.service;

/**
 * Chosen offline time: the label text and the time (0 means never).
 */
public class CreateSecondOffsetEvent {
    private String date;
    private long time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
