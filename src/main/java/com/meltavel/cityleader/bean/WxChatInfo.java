/*
 * WeChat login request: the auth code, with loginType defaulting to WEIXIN_APP.
 */
package com.meltavel.cityleader.bean;

/**
 * 微信信息
 */
public class WxChatInfo {

    /**
     * loginType : WEIXIN_APP
     */

    public String loginType = "WEIXIN_APP";
    public String code;
}
