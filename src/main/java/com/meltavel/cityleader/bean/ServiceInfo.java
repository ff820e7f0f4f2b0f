/*
 * The service being created or edited: address, cover, title and media, prices and fill-in fields
 * as strings, tags and theme ids as lists, booking lead time, privacy and the time-setting mode.
 */
package com.meltavel.cityleader.bean;

import com.meltavel.cityleader.bean.enums.SettingTimeType;

import java.util.List;

public class ServiceInfo extends BaseModel {

    /**
     * Explicit no-argument constructor, so an instance can be built empty and filled field by
     * field; field initializers such as settingTimeType still run.
     */
    public ServiceInfo() {
    }

    /**
     * 服务地址
     */
    public String address;
    public int addressType; //1 实体地址 2 虚拟地址

    /**
     * 线路
     */
    public String buyType;
    /**
     * cityCode, lat and lng are boxed, so an unset location reads null instead of 0.
     */
    public Integer cityCode;

    public String contents;
    /**
     * 服务详情
     */
    public String details;
    /**
     * 封面图
     */
    public String displayImg;
    public String draftId;
    /**
     * 需要填写的内容
     */
    public String fillIns;
    public String hexId;
    public Double lat;
    /**
     * 线路标题
     */
    public String lineName;
    public Double lng;
    public int minTime;
    /**
     * 预约时间
     */
    public int preTime; // 提前预约时间
    /**
     * 价格设置弹框
     */
    public String prices;

    // true 自己可见 false 审核通过后所有人可见
    public boolean privacy;
    /**
     * 服务标签
     */
    public List<String> tags;
    public String templateId;
    /**
     * Theme ids go out as a list, while prices, fillIns and timeList are single strings.
     */
    public List<String> themeIds;
    /**
     * 是否接单时间设置
     */
    public String timeList;
    /**
     * 线路提示
     */
    public String tips;
    /**
     * 服务模板
     */
    public String travelLineId;
    public long undercarriageTime;
    public String utoken;
    /**
     * 防伪视频
     */
    public String video;
    /**
     * 视频首帧图
     */
    public String videoImgUrl;

    /**
     * Starts as the name of SettingTimeType.ANYTIME, so a new instance is in that time mode until
     * another is set.
     */
    public String settingTimeType = SettingTimeType.ANYTIME.name;

    /**
     * 类型 enum
     */
    public String serviceType;
}
