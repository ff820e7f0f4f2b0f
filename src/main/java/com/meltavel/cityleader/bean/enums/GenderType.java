/*
 * Gender values whose string code matches each constant's own name.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 性别
 */
public enum GenderType {
    MALE("MALE"), FEMALE("FEMALE"), UNKNOW("UNKNOW");

    public String name;

    GenderType(String name) {
        this.name = name;
    }
}
