/*
 * City name and numeric code, plus a curPage value that starts at -1 rather than 0.
 */
package com.meltavel.cityleader.bean;

public class City extends BaseModel {
    public String city;
    public int code;

    public int curPage = -1;
}
