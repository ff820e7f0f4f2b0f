/*
 * One day's time settings: a date, a weekday label in startTime, and a list of time strings.
 */
package com.meltavel.cityleader.bean;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeInfo extends BaseModel {

    /**
     * date : 2019-12-31
     * startTime : 星期一
     * time : ["13:40","19:09"]
     */
    public String date;
    public String startTime;
    /**
     * Starts as an empty list, so adding needs no null check unless the field is later set to
     * null.
     */
    public List<String> time = new ArrayList<>();
}
