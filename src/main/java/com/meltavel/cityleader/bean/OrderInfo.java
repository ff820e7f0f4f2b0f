package com.meltavel.cityleader.bean;

import java.util.List;

/**
 * Money fields are strings with two decimals, so parse them before doing arithmetic.
 */
public class OrderInfo extends BaseModel {

    /**
     * 订单标题
     */
    public String lineName;
    /**
     * 预约时间 YYYY-MM-DD
     */
    public String time;

    /**
     * 购买数量
     */
    public int num;
    /**
     * 实付款
     * 小数点保留两位 两位小数点
     */
    public String payMoney;

    /**
     * 优惠券实减金额
     */
    public String couponMoney;
    /**
     * 状态
     * 未支付 UNPAY(0), 已支付(1), 待确认,不能退款(2), 待场景方接单(3), 待确认(4), 已拒绝(5), 待服务(6), 不能申请退款(7), 已取消(8), 已退款(9), 完成(10);
     */
    public int orderStatus;

    /**
     * StatusEnum {
     * UNPAY, // 数据库对应pay_status 1 order_status 0 未支付
     * ACCEPT, // 数据库对应pay_status 2 order_status 3 待接单
     * SERVICE, // 数据库对应pay_status 2 order_status 6 待服务
     * COMMENT, // 数据库对应pay_status 2 order_status 1 待评价
     * REPLY, // 数据库对应pay_status 2 order_status 2 待回复
     * COMPLETE, // 数据库对应pay_status 2 order_status 10 已完成
     * CANCEL, // 数据库对应pay_status 3 order_status 8 已取消
     * CONFIRM, // 数据库对应pay_status 2 order_status 4 待确认
     * REFUND, // 数据库对应pay_status 2 order_status 5 已拒绝
     * REFUNDED, // 数据库对应pay_status 4 order_status 9 已支付
     * }
     */
    public String orderStatusName;

    /**
     * 预约˚电话
     */
    public String userPhone;
    /**
     * 预约人
     */
    public String userName;
    /**
     * 总金额
     */
    public String totalMoney;

    /**
     * 评论
     */
    public String comment;

    /**
     * 微信头像
     */
    public String headimg;

    /**
     * 微信昵称
     */
    public String nickname;

    /**
     * 出行人
     */
    public List<Insurant> insurants;
}
