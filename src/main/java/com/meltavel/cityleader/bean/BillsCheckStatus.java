/*
 * Bill status record; unlike BillInfo, its extras are an untyped Object and its status is a plain
 * string.
 */
package com.meltavel.cityleader.bean;

public class BillsCheckStatus {
    public long orderNo;
    public String hexId;
    public String time;
    public String msg;
    public String billType;
    public String money;
    public Object billExtras;
    public String billStatus;
}
