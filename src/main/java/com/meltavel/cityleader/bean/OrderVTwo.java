/*
 * Second-form order response: detail holds the full order, including status, money strings,
 * location and fill-in answers, and comment holds the review with its reply and scores. The class
 * also declares string constants for buy types and statuses.
 */
package com.meltavel.cityleader.bean;

import java.util.HashMap;

public class OrderVTwo {

    /**
     * BUY_TYPE_GROUP holds the string COMBINE and BUY_TYPE_NORMAL holds GROUP; these are the same
     * strings as OrderIntro.COMBINE and OrderIntro.GROUP.
     */
    public static final String BUY_TYPE_GROUP = "COMBINE";
    public static final String BUY_TYPE_NORMAL = "GROUP";
    /**
     * Status keys are lowercase strings, and String.equals is case-sensitive, so they do not equal
     * uppercase names such as UNPAY or REFUNDED.
     */
    public static final String STATUS_ACCEPT = "accept";
    public static final String STATUS_CANCEL = "cancel";
    public static final String STATUS_COMMENT = "comment";
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_CONFIRM = "confirm";
    public static final String STATUS_PAY = "pay";
    public static final String STATUS_REFUND = "refund";
    public static final String STATUS_REFUNDED = "refunded";
    public static final String STATUS_REPLY = "reply";
    public static final String STATUS_SERVICE = "service";
    public static final String STATUS_UNPAY = "unpay";

    /**
     * Same pairing as Order, but built from this class's own nested beans.
     */
    public CommentBean comment;
    public DetailBean detail;


    /**
     * Review on the order plus the reply: text, ids, times, the reviewer's avatar and nickname,
     * and a ScoreBean with two separate ratings.
     */
    public static class CommentBean {

        public String comments;
        public String reply;
        public String hexId;
        public int commentScore;
        public int commentUserId;
        public String dateStr;
        public int replyTime;
        public String headimg;
        public int replyUserId;
        public String nickname;
        public String objectId;
        public int orderId;
        public ScoreBean score;

        /**
         * Two integer ratings, comment and daren.
         */
        public static class ScoreBean {
            public int comment;
            public int daren;
        }
    }

    /**
     * Full order detail. Money fields are strings, while minPrice and minTime are ints with
     * display text in minPriceStr and minTimeStr.
     */
    public static class DetailBean {

        public String buyType;
        public String confirmBookUrl;
        /**
         * lat and lng are primitive doubles, so they read 0 until set.
         */
        public double lat;
        public String darenUrl;
        public String nickname;
        public boolean refund;
        public String couponMoney;
        public String totalMoney;
        public String orderStatus;
        public String headimg;
        public String shareUrl;
        public String comment;
        public String time;
        public String priceName;
        public String minPriceStr;
        public String minTimeStr;
        public String payMoney;
        public String displayImg;
        public double lng;
        public int minPrice;
        public String payTypeName;
        public String playTime;
        public int minTime;
        public int num;
        public String payType;
        public boolean clear;
        public String statusName;
        public String orderGroupName;
        public boolean record;
        public String peopleNumStr;
        public String location;
        public long orderNo;
        public String endTime;
        public String lineName;
        public String createTime;
        public int id;
        public String travelHexId;
        public String payUrl;
        public String orderStatusType;
        public String normalOrderStatus;
        public String url;
        /**
         * Int, so it reads 0 until set.
         */
        public int cancleTime;
        public boolean confirm;
        public int minPeople;
        public int maxPeople;
        /**
         * Form answers keyed by string, the same shape as OrderIntro.fillIns.
         */
        public HashMap<String, String> fillIns;
    }
}
