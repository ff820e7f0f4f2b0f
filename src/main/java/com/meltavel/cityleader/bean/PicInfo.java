/*
 * Position of one picture in a multi-step picker: step, index and whether it is the add tile.
 */
package com.meltavel.cityleader.bean;

public class PicInfo {

    /**
     * Both start at -1, so an unset entry differs from step 0, index 0.
     */
    public PicInfo() {
        pos = -1;
        index = -1;
    }

    /**
     * 第几步
     */
    public int pos;
    /**
     * 坐标
     */
    public int index;
    /**
     * 是否是加号
     */
    public boolean isAdd = false;

}
