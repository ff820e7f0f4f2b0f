/*
 * Result of a WeChat Pay message-pack payment: success and reason report the outcome, and payInfo
 * carries the signed fields a WeChat payment call takes.
 */
package com.meltavel.cityleader.bean;

import com.google.gson.annotations.SerializedName;

public class MsgPayWechatResponse {

    /**
     * WEICHAT
     */
    public String payType;
    public String reason;
    public boolean success;
    public PayInfoBean payInfo;

    public static class PayInfoBean {
        public String appid;
        public String timestamp;
        public String noncestr;
        /**
         * The JSON key is package, a Java keyword, so this annotation lets Gson map it onto
         * packageValue.
         */
        @SerializedName("package")
        public String packageValue;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String orderStr;
    }
}
