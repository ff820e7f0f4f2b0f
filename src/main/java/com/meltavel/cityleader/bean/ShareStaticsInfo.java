package com.meltavel.cityleader.bean;

/**
 * 分享统计
 */
public class ShareStaticsInfo {

    /**
     * shareChannel :朋友圈
     * shareName : 线路名字
     */

    public String fromName;
    public String shareChannel;
    public String shareName;

}
