package com.meltavel.cityleader.bean.event;

/**
 * 绑定手机号成功事件
 */
public class BindPhoneSuccessEvent {
}
