/*
 * Holds the values of a group order submission as plain String properties with getters and
 * setters. Nothing is derived, checked or converted here. Every field starts null and stays null
 * until its setter runs, so whoever builds the request must set each value before it is sent.
 * Unlike the single order body, this one names the travel, group and group order by hex ids and
 * carries the chosen date and time together in one dateTime string.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * Body of the group order submit request (posted as is).
 */
public class SubmitParamsGroupOrderInfo extends BaseModel {

    /**
     * The three hex ids are stored independently; nothing here checks that the group or group
     * order matches the travel.
     */
    private String travelHexId;
    private String groupHexId;
    private String groupOrderHexId;
    /**
     * fillIn is one opaque string; any structure inside it comes from the caller.
     */
    private String fillIn;
    private String dateTime;
    private String orderRemark;
    private String payType;
    private String userName;
    private String userPhone;

    public String getTravelHexId() {
        return travelHexId;
    }

    public void setTravelHexId(String travelHexId) {
        this.travelHexId = travelHexId;
    }

    public String getGroupHexId() {
        return groupHexId;
    }

    public void setGroupHexId(String groupHexId) {
        this.groupHexId = groupHexId;
    }

    public String getGroupOrderHexId() {
        return groupOrderHexId;
    }

    public void setGroupOrderHexId(String groupOrderHexId) {
        this.groupOrderHexId = groupOrderHexId;
    }

    public String getFillIn() {
        return fillIn;
    }

    public void setFillIn(String fillIn) {
        this.fillIn = fillIn;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
