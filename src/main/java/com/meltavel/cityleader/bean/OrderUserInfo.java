/*
 * One buyer on a service's order list: contact details, order number, count, creation time and
 * whether the order has been written off.
 */
package com.meltavel.cityleader.bean;

public class OrderUserInfo extends BaseModel {

    public long id;
    public String userPhone;

    public String orderGroupName;
    /**
     * Boxed Long, so it can hold null where a primitive long would read 0.
     */
    public Long orderNo;
    public boolean writeOff;
    public int num;
    public String userName;
    public String createTime;

}
