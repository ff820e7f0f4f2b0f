/*
 * Result of a successful creation: the travel line id, the time, the share, detail and poster
 * addresses, and the title.
 */
package com.meltavel.cityleader.bean;

public class CreateSuccessInfo extends BaseModel {
    public String travelLineId;
    public String time;
    public String shareUrl;
    public String detailUrl;
    public String title;
    public String posterUrl;
}
