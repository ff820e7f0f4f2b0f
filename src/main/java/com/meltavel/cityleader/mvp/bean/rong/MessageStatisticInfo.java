/*
 * Holds one category row of the message tab as four independent properties. type is the category
 * key, name the title shown for it, previewMsg the latest text and count the unread number.
 * Nothing ties type to name, so the two are set separately.
 */
package com.meltavel.cityleader.mvp.bean.rong;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * One message category (ORDER, SYSTEM, WALLET) on the message tab: name, latest message and unread count.
 */
public class MessageStatisticInfo extends BaseModel {

    private String type;
    private String name;
    private String previewMsg;
    /**
     * count is an int that starts at 0, so an unset count reads back as 0.
     */
    private int count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewMsg() {
        return previewMsg;
    }

    public void setPreviewMsg(String previewMsg) {
        this.previewMsg = previewMsg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
