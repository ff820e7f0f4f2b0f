/*
 * Holds a single upload token string.
 */
package com.meltavel.cityleader.bean;

public class UptokenInfo extends BaseModel {
    public String uptoken;
}
