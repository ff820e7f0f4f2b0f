/*
 * Favorite categories, each mapped to a string code unlike its constant name.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 收藏类型
 */
public enum FavoriteType {
    SERVICE("travel"), STRATEGY("guide"), LEADER("daren");

    public String name;

    FavoriteType(String name) {
        this.name = name;
    }

}
