/*
 * Service editing modes, create, edit or init, each holding a lowercase string code.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 服务修改模式
 */
public enum ServiceEditMode {

    CREATE("create"), EDIT("edit"), INIT("init");

    public String name;

    ServiceEditMode(String name) {
        this.name = name;
    }

}
