package com.meltavel.cityleader.bean;

import com.meltavel.cityleader.gson.GsonIgnore;

public class PriceSettingInfo {
    /**
     * index : 1
     * name : 雅间-5人起
     * price : 888.0
     * acceptNum : 5 // 接单人数要大于推广人数
     * //  保持和服务添加一直
     * all 全部
     * join 已购
     */
    public String index;
    public String name;
    public double price;
    public String acceptNum;
    /**
     * 全部 或 已购
     */
    public String all;
    /**
     * 绿色提示
     */
    @GsonIgnore
    public boolean focusOne = false;
    @GsonIgnore
    public boolean focusTwo = false;

    /**
     * 接单人数抖动
     */
    @GsonIgnore
    public boolean focusThree = false;

    /**
     * 是否为本地新增的空白项
     */
    @GsonIgnore
    public boolean isNative = false;

    /**
     * type is serialised and is not covered by initToJson.
     */
    public int type;


    /**
     * Blanks the serialised fields so a new empty tier goes out as "" and 0 rather than null.
     */
    public PriceSettingInfo initToJson() {
        index = "";
        name = "";
        price = 0;
        acceptNum = "";
        return this;
    }

}
