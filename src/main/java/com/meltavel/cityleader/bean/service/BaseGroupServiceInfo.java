/*
 * Holds the shared fields of a group service as protected members with getters and setters, plus
 * two display helpers. getEndTimeString formats endTime as a date or a no-limit label.
 * getMaxTimeString splits maxTime, counted in minutes, into days, hours and minutes.
 */
package com.meltavel.cityleader.bean.service;

import com.cyvolix.util.DateHelper;
import com.meltavel.cityleader.bean.BaseModel;

public class BaseGroupServiceInfo extends BaseModel {
    protected String hexId;
    protected String projectName;
    protected String travelLineId;
    protected int price;
    protected int peopleNum;
    /**
     * maxTime is a duration in minutes, as getMaxTimeString reads it, while endTime is passed to
     * DateHelper as a date value.
     */
    protected long maxTime;
    protected long endTime;
    protected int limitNum;

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTravelLineId() {
        return travelLineId;
    }

    public void setTravelLineId(String travelLineId) {
        this.travelLineId = travelLineId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getEndTimeString(){
        if(getEndTime() == 0){
            return "不限时";
        }
        // A zero end time means no time limit and shows the fixed label instead of a date; the
        // pattern uses "HH", a 24-hour clock.
        return DateHelper.formatDate(getEndTime(),"yyyy-MM-dd HH:mm");
    }

    public String getMaxTimeString(){
        // Example: maxTime 1500 gives mm 0, hh 25 % 24 = 1 and DD 1, so "1天1时0分"; hours stay below
        // 24 because whole days go to DD.
        int mm = (int)(getMaxTime()%60);
        int hh = (int)(getMaxTime()/60) % 24;
        int DD = (int) (getMaxTime()/(60 * 24));
        return DD + "天" + hh + "时" + mm + "分";
    }
}
