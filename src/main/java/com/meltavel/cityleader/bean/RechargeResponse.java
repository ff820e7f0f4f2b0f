/*
 * Recharge options: the pay-type codes, a money string and the message plans keyed by plan key.
 */
package com.meltavel.cityleader.bean;

import java.util.LinkedHashMap;

public class RechargeResponse {

    public PayTypeBean payType;
    public String money;

    /**
     * LinkedHashMap keeps entries in insertion order, so iterating it follows the order the plans
     * were put in.
     */
    public LinkedHashMap<String, ShowDesc> msgPlan;

    /**
     * Code strings for each pay method, such as ALIPAY for alipay.
     */
    public static class PayTypeBean {
        /**
         * alipay : ALIPAY
         * weixin : WEICHAT
         * "balancepay":"BALANCEPAY"
         */
        public String alipay;
        public String weixin;
        public String balancepay;
    }

    /**
     * One plan: key, message count, fee and display name.
     */
    public static class ShowDesc {
        /**
         * key : key
         * count : count
         * fee : fee
         * name : name
         */
        public String key;
        public int count;
        public int fee;
        public String name;
    }
}
