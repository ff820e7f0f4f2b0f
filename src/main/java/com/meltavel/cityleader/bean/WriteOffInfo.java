package com.meltavel.cityleader.bean;

/**
 * Order number to write off.
 */
public class WriteOffInfo {
    /**
     * orderNo : 订单号
     */
    public long orderNo;
}
