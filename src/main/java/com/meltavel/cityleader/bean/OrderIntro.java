package com.meltavel.cityleader.bean;

import java.util.HashMap;

/**
 * Order list item; the buyType constants are the raw server values.
 */
public class OrderIntro extends BaseModel {

    /**
     * GROUP, COMBINE and SINGLE are compared as exact strings against buyType.
     */
    public static final String GROUP = "GROUP";
    public static final String COMBINE = "COMBINE";
    public static final String SINGLE = "SINGLE";


    /**
     * 线路ID
     */
    public long id;
    public String buyType;
    /**
     * travelHexId 服务id
     */
    public String travelHexId;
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
     * REFUNDED, // 数据库对应pay_status 2 order_status 9 已退款
     * }
     */
    public String orderStatus;
    /**
     * statusName
     * 订单状态名称
     */
    public String statusName;

    /**
     * 日期
     */
    public String createTime;

    /**
     * 订单号
     */
    public long orderNo;

    /**
     * 标题
     */
    public String lineName;

    /**
     * 日期时间
     */
    public String time;

    /**
     * 位置
     */
    public String location;

    /**
     * 金额
     */
    public String totalMoney;

    /**
     * 现金卷
     */
    public String couponMoney;
    /**
     * 支付金额
     */
    public String payMoney;
    /**
     * 人数
     */
    public int num;

    /**
     * 开始时间
     */
    public String playTime;
    /**
     * 结束时间
     */
    public String endTime;

    /**
     * 封面
     */
    public String displayImg;

    /**
     * 填写字段
     */
    public HashMap<String, String> fillIns;
}
