package com.meltavel.cityleader.bean.event;

/**
 * 群发取消发送，销毁选择发送人页面
 */
public class DisMissSelectObjEvent {
}
