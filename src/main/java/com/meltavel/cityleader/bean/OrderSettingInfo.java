package com.meltavel.cityleader.bean;

import com.meltavel.cityleader.gson.GsonIgnore;

/**
 * One fill-in field definition for the booking form.
 */
public class OrderSettingInfo {
    /**
     * required : true
     * name : 姓名
     * system : true
     * key : identification
     */
    /**
     * 是否为系统定义字段
     */
    public boolean system;
    /**
     * 字段是否必填
     */
    public boolean required;
    /**
     * 字段名
     */
    public String name;
    /**
     * 字段key值
     */
    public String key = "";

    /**
     * etIsFoucus is UI-only state and is skipped when serialising.
     */
    @GsonIgnore
    public boolean etIsFoucus;
}
