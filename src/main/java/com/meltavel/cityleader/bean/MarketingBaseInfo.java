/*
 * Basic profile for marketing display: avatar, hex id, name and an integer service count.
 */
package com.meltavel.cityleader.bean;

public class MarketingBaseInfo {
    public String headimg;
    public String hexId;
    public String name;
    public int serviceTimes;

}
