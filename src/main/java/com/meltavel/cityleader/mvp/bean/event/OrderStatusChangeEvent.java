/*
 * Pairs an order id with a status string; position stays 0 unless assigned after construction.
 */
package com.meltavel.cityleader.mvp.bean.event;

/**
 * 用于订单状态改变
 **/
public class OrderStatusChangeEvent {
    public String status;
    public String id;
    public int position;
    public OrderStatusChangeEvent(String status,String id){
        this.status = status;
        this.id = id;
    }
}
