/*
 * Bean for one order row: numeric id and order number, line name and image, a time string, three
 * money strings and a status name, all plain fields with getters and setters.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * One order of a group service; the money fields are display strings such as "0.00".
 */
public class GroupServiceOrderInfo extends BaseModel {
    private long id;
    /**
     * A long here, while SubmitOrderInfo and PayResultInfo carry orderNo as a String, so moving it
     * between them needs a conversion.
     */
    private long orderNo;
    private String lineName;
    private String displayImg;
    /**
     * Time as a string, stored unparsed.
     */
    private String time;
    /**
     * Money stays text, so any arithmetic or comparison needs parsing first, and the caller must
     * handle a null or malformed string.
     */
    private String payMoney;
    private String couponMoney;
    private String totalMoney;
    private String statusName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDisplayImg() {
        return displayImg;
    }

    public void setDisplayImg(String displayImg) {
        this.displayImg = displayImg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
