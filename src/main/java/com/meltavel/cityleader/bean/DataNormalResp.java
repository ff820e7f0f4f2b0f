/*
 * Generic response with an integer state and a message.
 */
package com.meltavel.cityleader.bean;

public class DataNormalResp {
    public int state;
    public String msg;
}
