/*
 * Verification-code purposes, each carrying the string code held in its public name field.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 验证码类型
 */
public enum CheckCodeType {
    REGISTE("registe"), FIND_PWD("findPwd"), BIND_PHONE("bindPhone"), UNBIND_PHONE("unBindPhone");

    public String name;

    CheckCodeType(String name) {
        this.name = name;
    }
}
