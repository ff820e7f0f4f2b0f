/*
 * One service in a list: cover, title, address, review status, sale, view and share counts, time
 * settings, links and a selection flag.
 */
package com.meltavel.cityleader.bean;

import com.meltavel.cityleader.bean.enums.VerifyStatus;

import java.util.List;

public class ServiceIntro extends BaseModel {
    /**
     * 服务封面图
     */
    public String displayImg;
    /**
     * 上架时间
     */
    public String createTime;
    /**
     * 服务名称
     */
    public String lineName;
    /**
     * 线路ID
     */
    public String hexId;
    /**
     * 是否为拼团线路
     */
    public boolean group;
    /**
     * 服务地址
     */
    public String address;
    /**
     * etc.购票总人数
     */
    public String count;
    /**
     * 是否为创建
     */
    public boolean creator;
    /**
     * 已售数量
     */
    public Long saleNum;
    /**
     * 已审核 0, 已驳回 1, 审核中 2, 已取消 3
     */
    public VerifyStatus verifyStatus;
    /**
     * 查看人数
     */
    public long viewNum;
    /**
     * 上架
     */
    public String settingTimeType;//时间设置
    /**
     * startDate is a list of strings here, while ServiceDateInfo.startDate is a single string.
     */
    public List<String> startDate; //传日期数字
    /**
     * 分享
     */
    public long shareNum;
    /**
     * 分享链接
     */
    public String shareUrl;

    /**
     * Starts false on each new instance.
     */
    public boolean isSelect = false;
    /**
     * 线路详情页分享链接
     */
    public String detailUrl;
}
