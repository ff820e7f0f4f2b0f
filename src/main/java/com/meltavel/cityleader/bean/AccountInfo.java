package com.meltavel.cityleader.bean;

import java.util.List;

/**
 * Profile of the signed-in account, cached as JSON by LocalStorageInfo under ACCOUNT_INFO.
 */
public class AccountInfo extends BaseModel {
    public String loginAccount;//账户手机号
    public String nickname;//达人昵称
    public String headimg;//达人头像
    public String mobile;//紧急联系人手机号
    public String descriptions;//简介
    public List<String> userLabel;//标签
    public String phone;//服务热线电话
    public String brief;//个人形象照寻片介绍
    public List<String> bannerImgs;//达人封面banner介绍
    public String shareUrl;//推荐语分享链接
    public String gender;//性别
    public String detailUrl;//达人个人主页链接
}
