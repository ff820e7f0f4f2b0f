/*
 * One message entry with its text, time, type, title and link, all kept as strings.
 */
package com.meltavel.cityleader.bean;

public class MessageInfo {
    public String msg;
    public String msgTime;
    public String msgType;
    public String title;
    public String url;
}
