/*
 * Date settings for a service: a time-type string, a start date string and a list of date strings.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceDateInfo extends BaseModel {
    /**
     * 时间Type
     */
    public String settingTimeType;

    /**
     * date : ["2019-12-24"]
     * startDate : 2019-12-25
     */


    public String startDate;
    public List<String> date;

}
