/*
 * A fan entry extended with an id, a user name and a local selection flag.
 */
package com.meltavel.cityleader.bean;

public class SelectObjInfo extends FansInfo {
    public int id;
    public String userName;
    /**
     * 本地变量 标记是否勾选
     */
    public boolean isSelect;
}
