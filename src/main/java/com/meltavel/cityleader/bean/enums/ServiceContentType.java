/*
 * Service content kinds, each carrying a numeric code from 1 to 3 and a string tag; PIC's tag is
 * IMG.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 服务内容类型
 */
public enum ServiceContentType {

    TXT(1, "TXT"),            // 文本
    PIC(2, "IMG"),            // 图片
    VIDEO(3, "VIDEO");        // 视频

    public int value;
    public String name;

    ServiceContentType(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
