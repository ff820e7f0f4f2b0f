package com.meltavel.cityleader.bean.event;

/**
 * 网络已恢复
 */
public class NetWorkRecoverEvent {
}
