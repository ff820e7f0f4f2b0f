package com.meltavel.cityleader.bean.event;

/**
 * 创建服务成功 发送创建服务成功事件
 */
public class CreateSuccessActivityExistEvent {
}
