/*
 * Service publication and shelf states, each with a string code; codes mix camel case and
 * uppercase, and PAST maps to unPublished.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 服务类型
 */
public enum ServiceType {

    PUBLISH("published"),         // 已发布
    DRAFT("draft"),               // 草稿
    PAST("unPublished"),          // 不通过
    ONSHELF("ONSHELF"),           // 上架
    OFFSHELF("OFFSHELF");         // 下架

    public String name;

    ServiceType(String name) {
        this.name = name;
    }

}
