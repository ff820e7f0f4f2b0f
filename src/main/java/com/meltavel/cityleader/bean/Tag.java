package com.meltavel.cityleader.bean;

/**
 * 定义标签栏数据类
 */
public class Tag extends BaseModel {

    /**
     * hexId : THQdjkxnRTCFJHb5
     * tagName : 标签一
     */
    public String hexId;
    public String tagName;
    public boolean isSelected;


}
