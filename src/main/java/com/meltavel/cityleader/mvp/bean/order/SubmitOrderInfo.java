/*
 * Holds the reply to an order submit: order number and id, the pay type, a success flag and the
 * nested PayInfoBean with payment request data. payType decides whether payInfo or success is the
 * part that matters. PayInfoBean carries either the WeChat Pay fields or orderStr.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.meltavel.cityleader.bean.BaseModel;

/**
 * Server reply to an order submit or pay-again request. payType "weixin" or "alipay" means the
 * payment still has to be made with payInfo; otherwise success tells whether the order is done.
 */
public class SubmitOrderInfo extends BaseModel {

    private String orderNo;
    private long orderId;
    private String payType;
    private boolean success;
    /**
     * Null until set; it is meaningful only when payType is weixin or alipay.
     */
    private PayInfoBean payInfo;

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

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * WeChat Pay app request fields, or the Alipay order string in orderStr.
     */
    public static class PayInfoBean extends BaseModel {
        /**
         * Public fields named after their JSON keys, so both Gson and fastjson map them without
         * annotations.
         */
        public String appid;
        public String timestamp;
        public String noncestr;
        /**
         * "package" is a Java keyword, so the JSON key maps to packageValue.
         */
        @SerializedName("package")
        @JSONField(name = "package")
        public String packageValue;
        public String partnerid;
        public String prepayid;
        public String sign;
        /**
         * Separate from the WeChat fields; which group is filled follows payType.
         */
        public String orderStr;
    }
}
