/*
 * One custom time entry whose startTime defaults to an empty string, not null.
 */
package com.meltavel.cityleader.bean;

public class CustomTimeItemInfo {
    public String startTime = "";
}
