/*
 * Send totals: all, failed and successful counts.
 */
package com.meltavel.cityleader.bean;

public class SendMsgStatusInfo extends BaseModel {
    public int allSend;
    public int failSend;
    public int successSend;
}
