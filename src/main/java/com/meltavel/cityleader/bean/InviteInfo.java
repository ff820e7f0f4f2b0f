package com.meltavel.cityleader.bean;

/**
 * Referral and lottery numbers plus share text for the invite page.
 */
public class InviteInfo extends BaseModel {
    public int recommendCount;//累计推荐
    public int lotteryCount;//累计欢乐夺宝人数
    public int lotteryChance;//可用欢乐夺宝次数
    public String shareImg;//分享图片
    public String shareTitle;//分享标题文案
    public String shareDesc;//分享副标题文案
    public String shareUrl;//分享连接
    public String code;//推荐码
    public String lotteryUrl;//欢乐夺宝连接
    public String type;
}
