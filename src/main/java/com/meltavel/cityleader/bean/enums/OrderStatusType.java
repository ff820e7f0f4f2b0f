package com.meltavel.cityleader.bean.enums;

/**
 * 订单状态
 */
public final class OrderStatusType {

    //全部
    public static final String[] ALL = { "pay", "accept", "service", "confirm", "comment", "reply", "complete" };

    //待使用
    public static final String[] WAIT_SERVE = { "pay", "accept", "service" };

    //待结算
    public static final String[] WAIT_SETTLEMENT = { "pay", "accept", "service" };

    //待回复
    public static final String[] WAIT_REPLY = { "comment"};

}
