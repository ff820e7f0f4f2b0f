/*
 * Video edit event holding an action code, a path and a position; unlike the photo events, the
 * action defaults to CHANGE.
 */
package com.meltavel.cityleader.bean.event.service;

public class CreateFirstEditVideoEvent {
    public static final int DELETE = 0;
    public static final int CHANGE = 1;
    public static final int ADD = 2;
    public String filePath;
    public int changeStatus = 1;
    public int pos;
}
