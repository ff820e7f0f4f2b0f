/*
 * Event carrying the WeChat authorization code in its public code field.
 */
package com.meltavel.cityleader.bean.event;

public class WXGaveEvent {
    //  微信授权后接收code进行获取信息
    public String code;
}
