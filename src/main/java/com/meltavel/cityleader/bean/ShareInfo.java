package com.meltavel.cityleader.bean;

/**
 * 分享信息
 */
public class ShareInfo extends BaseModel {

    /**
     * 页面类型-1 商家首页 2-预约页面 3-分享信息
     * 　　title 标题
     * 　　content 内容
     * 　　imageUrl 图片地址 可以为空
     * 　　siteUrl 跳转链接
     */
    public String title;
    public String content;
    public String imageUrl;
    public String siteUrl;

    /**
     * 线路ID
     */
    public String hexId;

    public String fromName;
    public String shareDesc;

}
