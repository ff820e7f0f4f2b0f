/*
 * Carries no data; its no-argument constructor does nothing.
 */
package com.meltavel.cityleader.bean.event.service;

public class CreateFirstVideoEvent {
    //  发表服务通知滑到视频位置
    public CreateFirstVideoEvent() {
    }
}
