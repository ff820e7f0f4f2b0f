/*
 * Links an uploaded image's Qiniu URL and index to the picker item it came from.
 */
package com.meltavel.cityleader.bean;

public class UploadQiNiuInfo {

    public String qiniuUrl;
    public int picIndex;
    /**
     * 相册 ，第二步选中过的照片
     */
    public DragItemInfo dragItemObj;
    /**
     * 相册，第二步新拍摄的照片
     */
    public CreateItemInfo itemObj;
}
