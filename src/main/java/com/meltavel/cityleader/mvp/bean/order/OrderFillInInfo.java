/*
 * Bean for one form field: key, display name, required and system flags, and the content the user
 * entered, all plain accessors with no validation.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * One sign-up field of an order form (from the line's fill-in settings) and the value the buyer
 * entered for it. The keys "userName" and "userPhone" are prefilled from the saved address.
 */
public class OrderFillInInfo extends BaseModel {

    /**
     * 字段key值
     */
    private String key;
    /**
     * 字段名
     */
    private String name;
    /**
     * 是否必填
     */
    private boolean required;
    /**
     * 是否系统字段
     */
    private boolean system;
    /**
     * 用户填写的内容
     */
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * False until set, so a field whose flag was never filled in reads as not required.
     */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * Null until the user or a prefill sets it, so a check of a required field must handle both
     * null and empty.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
