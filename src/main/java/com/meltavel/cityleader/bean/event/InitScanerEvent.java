package com.meltavel.cityleader.bean.event;

/**
 * 调用权限之后扫一扫
 */
public class InitScanerEvent {
}
