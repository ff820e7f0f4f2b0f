package com.meltavel.cityleader.bean.event;

/**
 * 网络断开消息
 */
public class NetWorkDisConnectEvent {
}
