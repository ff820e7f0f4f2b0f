/*
 * Result of an Alipay message-pack payment: success and reason report the outcome, and
 * payInfo.orderStr carries the order string.
 */
package com.meltavel.cityleader.bean;

public class MsgPayAlipayResponse {

    /**
     * ALIPAY
     */
    public String payType;
    public PayInfoBean payInfo;
    public String reason;
    public boolean success;

    public static class PayInfoBean {
        public String orderStr;
    }
}
