/*
 * Upload progress event naming which upload step ran, whether it succeeded and whether it is a
 * rollback, with an optional url set after construction.
 */
package com.meltavel.cityleader.bean.event.service;

public class CreateFirstUploadEvent {
    public static final int UPLOAD_POSTTER = 0;
    public static final int UPLOAD_VIDEO = 2;
    public static final int UPLOAD_PIC = 3;
    public static final int UPLOAD_TOTAL = 4;
    public static final int UPLOAD_ISCHECK_UPLOAD = 5;
    public static final int UPLOAD_ISCANCELLED = 6;

    /**
     * Code 1 fills the gap between UPLOAD_POSTTER and UPLOAD_VIDEO, keeping all seven codes from 0
     * to 6 distinct.
     */
    public static final int UPLOAD_VIDEO_IMG = 1;

    public int operate;
    public boolean positive; // true为成功
    public boolean rolllBack; // true为回滚状态
    public String url;

    public CreateFirstUploadEvent(int operate, boolean positive, boolean rolllBack) {
        this.operate = operate;
        this.positive = positive;
        this.rolllBack = rolllBack;
    }

}
