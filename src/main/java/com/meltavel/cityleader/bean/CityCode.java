/*
 * Bean with one int code, which reads 0 until it is set.
 */
package com.meltavel.cityleader.bean;

/**
 * City code found for a coordinate.
 */
public class CityCode extends BaseModel {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
