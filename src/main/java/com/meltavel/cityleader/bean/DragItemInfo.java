/*
 * Draggable picture item that holds either an integer id or a picture path; each constructor sets
 * at most one of them and leaves the other at its default.
 */
package com.meltavel.cityleader.bean;

public class DragItemInfo extends BaseModel {
    public int id;
    public String picPath;

    public DragItemInfo() {
    }

    public DragItemInfo(int id) {
        this.id = id;
    }

    public DragItemInfo(String picPath) {
        this.picPath = picPath;
    }
}
