/*
 * Carries no data; its no-argument constructor does nothing.
 */
package com.meltavel.cityleader.bean.event.service;

public class VideoCheckToRedirectEvent {
    // 编辑或者保存，检查视频和图片，若有没上传的进行上传，跳转继续步骤
    public VideoCheckToRedirectEvent() {
    }
}
