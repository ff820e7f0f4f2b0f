/*
 * Order-list filter keys kept as plain string constants rather than an enum, so callers pass and
 * compare them as strings, such as "waitPay" for pending payment.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 订单类型
 */
public final class OrderType {

    public static final String ALL = "all";                   // 全部
    public static final String WAITPAY = "waitPay";           // 待支付
    public static final String WAITSERVICE = "waitService";   // 待服务
    public static final String GOGOING = "onGoing";           // 进行中
    public static final String WAITCLEAR = "waitClear";       // 待结算
    public static final String WAITCOMMENT = "waitComment";   // 待点评
    public static final String REFUND = "refund";             // 退款
}
