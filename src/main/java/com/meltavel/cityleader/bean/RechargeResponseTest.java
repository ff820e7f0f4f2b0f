/*
 * Full recharge envelope: state and msg wrap data, and data holds money plus msgPlan, which maps
 * each plan key to its count, fee, key and name.
 */
package com.meltavel.cityleader.bean;

import java.util.LinkedHashMap;

public class RechargeResponseTest {

    /**
     * msg :
     * data : {"money":"1000.0","msgPlan":{"ecbc4cb1549c732d29249608d71ab664":{"count":10000,"key":"ecbc4cb1549c732d29249608d71ab664","name":"线路精选Line推广套餐","fee":1000},"7132b5c987bb1fbd9802eb6e00aee791":{"count":1000,"key":"7132b5c987bb1fbd9802eb6e00aee791","name":"线路精选Line兑换路","fee":100}}}
     * state : 0
     */

    public String msg;
    public DataBean data;
    public int state;

    public static class DataBean {
        /**
         * money : 1000.0
         * msgPlan : {"ecbc4cb1549c732d29249608d71ab664":{"count":10000,"key":"ecbc4cb1549c732d29249608d71ab664","name":"线路精选Line推广套餐","fee":1000},"7132b5c987bb1fbd9802eb6e00aee791":{"count":1000,"key":"7132b5c987bb1fbd9802eb6e00aee791","name":"线路精选Line兑换路","fee":100}}
         */

        public String money;
        /**
         * Values are typed as RechargeResponse.ShowDesc, so the ShowDesc declared in this class is
         * not what this map holds.
         */
        public LinkedHashMap<String, RechargeResponse.ShowDesc> msgPlan;
    }

    /**
     * Same four fields as RechargeResponse.ShowDesc, but a separate type, so one cannot be
     * assigned to the other.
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
