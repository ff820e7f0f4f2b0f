/*
 * Pairs one order's detail, an OrderInfo, with its CommentInfo.
 */
package com.meltavel.cityleader.bean;

public class Order extends BaseModel {
    public OrderInfo detail;
    public CommentInfo comment;
}
