/*
 * Carries no data; its no-argument constructor does nothing.
 */
package com.meltavel.cityleader.bean.event.service;

public class CreateFirstPicEvent {
    //  发表服务通知滑到图片位置
    public CreateFirstPicEvent() {
    }
}
