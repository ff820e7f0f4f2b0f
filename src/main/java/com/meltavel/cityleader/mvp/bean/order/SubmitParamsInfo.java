/*
 * Holds the values of a single order submission as mutable properties with plain getters and
 * setters and no logic. The String fields start null and the two int fields start at 0, so an
 * unset num or index reads back as 0. The chosen day and time are kept as separate selDate and
 * selTime strings, and the travel is named by travelId rather than by a hex id.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * Body of the order submit request (posted as is).
 */
public class SubmitParamsInfo extends BaseModel {

    private String travelId;
    /**
     * num is a plain int with no bounds, so zero or a negative count is stored as given.
     */
    private int num;
    /**
     * index is stored as given; no range is checked here.
     */
    private int index;
    private String fillIn;
    private String orderRemark;
    private String payType;
    private String selDate;
    private String selTime;
    private String userName;
    private String userPhone;

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFillIn() {
        return fillIn;
    }

    public void setFillIn(String fillIn) {
        this.fillIn = fillIn;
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

    public String getSelDate() {
        return selDate;
    }

    public void setSelDate(String selDate) {
        this.selDate = selDate;
    }

    public String getSelTime() {
        return selTime;
    }

    public void setSelTime(String selTime) {
        this.selTime = selTime;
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
