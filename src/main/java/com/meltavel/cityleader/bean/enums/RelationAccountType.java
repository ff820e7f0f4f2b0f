/*
 * Linked third-party account kinds, each holding the string code that identifies it.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 绑定账号类型
 */
public enum RelationAccountType {

    WE_CHAT("WEIXIN"), ALIPAY("ALIPAY");

    public String name;

    RelationAccountType(String name) {
        this.name = name;
    }


    /**
     * Linear search by exact code match; returns null when nothing matches, including null input.
     */
    public static RelationAccountType getType(String name){
        for (RelationAccountType type : RelationAccountType.values()) {
            if(type.name.equals(name)){
                return type;
            }
        }
        return null;
    }
}
