/*
 * Paged history of message-plan purchases: paging counters plus one ListBean per purchase order,
 * each with plan, pay type, times, amounts, order number and status text.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class RechargeRecordResp {

    /**
     * totalCount : 3
     * pageSize : 10
     * totalPage : 1
     * curPage : 1
     * list : [{"planName":"ine兑换路","payType":"ALIPAY","createTime":"2019-10-26 11:08:38","num":100,"planFee":"10.0","orderNo":1970665306401755136,"orderStatus":"已取消","planCount":2,"payTime":""},{"planName":"ine兑换路","payType":"ALIPAY","createTime":"2019-10-26 11:07:02","num":100,"planFee":"10.0","orderNo":1970664903740735488,"orderStatus":"已取消","planCount":2,"payTime":""}]
     * hasData : true
     */

    public int totalCount;
    public int pageSize;
    public int totalPage;
    public int curPage;
    public boolean hasData;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * planName : ine兑换路
         * payType : ALIPAY
         * createTime : 2019-10-26 11:08:38
         * num : 100
         * planFee : 10.0
         * orderNo : 1970665306401755136
         * orderStatus : 已取消
         * planCount : 2
         * payTime :
         */

        public String planName;
        public String payType;
        public String createTime;
        /**
         * totalPay does not appear in the sample above; as an object field it stays null unless a
         * value is set.
         */
        public String totalPay;
        public int num;
        /**
         * planFee is a decimal string such as 10.0, not a number, so arithmetic needs parsing
         * first.
         */
        public String planFee;
        /**
         * Order numbers run to 19 digits, as in the sample 1970665306401755136, which fits under
         * Long.MAX_VALUE (about 9.22e18) but not in an int.
         */
        public long orderNo;
        /**
         * orderStatus is display text such as 已取消, not a code.
         */
        public String orderStatus;
        public int planCount;
        public String payTime;
    }
}
