/*
 * Request bean carrying a single location value, set through the constructor or the setter, and
 * null when built without one.
 */
package com.meltavel.cityleader.bean;

/**
 * Banner request: the screen location whose banners are asked for, e.g. "INDEX" or "LOGIN".
 */
public class BannerInfo extends BaseModel {
    private String location;

    public BannerInfo() {
    }

    public BannerInfo(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
