package com.meltavel.cityleader.bean.event;

/**
 * 再也不要提示发送
 */
public class SendMsgCancelEvent {
}
