/*
 * Service availability schedule types whose uppercase string codes match their constant names.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 设置服务可用时间类型
 */
public enum SettingTimeType {
    ANYTIME("ANYTIME"), EVERYDAY("EVERYDAY"), EVERYWEEK("EVERYWEEK"), CUSTOM("CUSTOM");

    public String name;

    SettingTimeType(String name) {
        this.name = name;
    }

    /**
     * Returns the constant whose code equals type exactly, so "EVERYDAY" gives EVERYDAY; unknown
     * or null input yields null.
     */
    public static SettingTimeType getType(String type) {
        for (SettingTimeType settingTimeType : SettingTimeType.values()) {
            if (settingTimeType.name.equals(type)) {
                return settingTimeType;
            }
        }
        return null;
    }
}
