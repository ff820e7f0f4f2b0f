/*
 * Request to redo one picture: its step, index and local path.
 */
package com.meltavel.cityleader.bean;

public class PicRepeatRequestInfo {
    /**
     * 第几步
     */
    public int pos;

    /**
     * 坐标
     */
    public int index;

    /**
     * 路径
     */
    public String picPath;

}
