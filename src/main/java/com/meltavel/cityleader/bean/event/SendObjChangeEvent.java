package com.meltavel.cityleader.bean.event;

/**
 * 群发选择发送对象，选择列表为空
 */
public class SendObjChangeEvent {
}
