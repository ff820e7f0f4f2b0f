/*
 * Holds a group order's status and counts together with single-order fields such as orderNo,
 * priceName and payment amounts, as private fields with getters and setters; it computes nothing.
 * Several values appear in two forms that are never reconciled here: groupOrderStatus as a string
 * beside the status constants, orderStatus as an int beside orderStatusType, and money as ints
 * beside totalMoneyStr. Collections are stored and handed back by reference, so edits through
 * getFillIns or getOrderInfos change this object.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

import java.util.HashMap;
import java.util.List;

public class GroupOrderSuccessInfo extends BaseModel {

    /**
     * Public status strings; no code here compares groupOrderStatus against them, so a value
     * outside these three is stored without complaint.
     */
    public static final String GROUP_SUCCESS = "SUCCESS";
    public static final String GROUP_FAIL = "FAIL";
    public static final String GROUP_ON_GOING = "ONGOING";

    /**
     * Plain ints with no relation enforced to buyNum or to the size of orderInfos.
     */
    private int peopleNum;
    private int buyNum;
    /**
     * A long with no unit conversion or comparison in this class; whatever the source supplies is
     * kept as is.
     */
    private long endTime;
    private String groupOrderHexId;
    private String groupOrderStatus;
    private String travelHexId;
    private String lineName;
    private String displayImg;
    private int id;
    /**
     * A long, so order numbers beyond the int range fit, unlike id, which is an int.
     */
    private long orderNo;
    private String priceName;
    private int num;
    private String totalMoneyStr;
    /**
     * Independent of totalMoney and totalMoneyStr; no setter recomputes the others.
     */
    private int payMoney;
    private int totalMoney;
    /**
     * dateTime and joinDateTime are raw strings; nothing here parses or orders them.
     */
    private String dateTime;
    /**
     * Numeric status kept apart from orderStatusType; setting one leaves the other unchanged.
     */
    private int orderStatus;
    private String orderStatusType;
    private String joinDateTime;
    /**
     * Declared as HashMap rather than Map, so setFillIns accepts only a HashMap or a subclass;
     * unlike the fill-ins of the create-order classes, this is a key-to-text map, not a list.
     */
    private HashMap<String, String> fillIns;
    private String shareUrl;
    private List<GroupMemberInfo> orderInfos;

    public String getGroupOrderHexId() {
        return groupOrderHexId;
    }

    public void setGroupOrderHexId(String groupOrderHexId) {
        this.groupOrderHexId = groupOrderHexId;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getGroupOrderStatus() {
        return groupOrderStatus;
    }

    public void setGroupOrderStatus(String groupOrderStatus) {
        this.groupOrderStatus = groupOrderStatus;
    }

    public String getTravelHexId() {
        return travelHexId;
    }

    public void setTravelHexId(String travelHexId) {
        this.travelHexId = travelHexId;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTotalMoneyStr() {
        return totalMoneyStr;
    }

    public void setTotalMoneyStr(String totalMoneyStr) {
        this.totalMoneyStr = totalMoneyStr;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusType() {
        return orderStatusType;
    }

    public void setOrderStatusType(String orderStatusType) {
        this.orderStatusType = orderStatusType;
    }

    public String getJoinDateTime() {
        return joinDateTime;
    }

    public void setJoinDateTime(String joinDateTime) {
        this.joinDateTime = joinDateTime;
    }

    public HashMap<String, String> getFillIns() {
        return fillIns;
    }

    public void setFillIns(HashMap<String, String> fillIns) {
        this.fillIns = fillIns;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<GroupMemberInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<GroupMemberInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }
}
