package com.meltavel.cityleader.bean;

/**
 * versionCode is compared against the installed version. forceUpdate blocks skipping.
 */
public class VersionInfo extends BaseModel {


    /**
     * update : true
     * description : 微信提现自动发放更新日志.
     * version : 2.0.0
     * updateUrl : http://s.yingyongbao.qq.com/apk/initselfupdate
     * forceUpdate : false
     * appPlatform : ANDROID
     * versionCode : 180029
     */

    public boolean update;
    public String description;
    public String version;
    public String updateUrl;
    public boolean forceUpdate;
    public String appPlatform;
    public int versionCode;
}
