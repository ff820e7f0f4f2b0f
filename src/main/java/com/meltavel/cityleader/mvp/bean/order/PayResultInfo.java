/*
 * Bean for the pay result screen: display image URL, hexId, order number as a String and order id
 * as a long, success and group flags, title, time text and share URL. Both booleans read false
 * until set, so an object built without them reads as a failed, non-group result.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * What the pay result screen shows; passed to it as JSON in the extra "payResultInfo".
 */
public class PayResultInfo extends BaseModel {

    private String displayUrl;
    private String hexId;
    /**
     * A String here but a long in GroupServiceOrderInfo; orderId is the separate numeric id.
     */
    private String orderNo;
    private long orderId;
    private boolean success;
    private boolean group;
    private String title;
    /**
     * Preformatted time text; nothing here formats or parses it.
     */
    private String timeStr;
    private String shareUrl;

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
