/*
 * Bean of four strings for one listed message: title, body text, time and type, each null until
 * set. The time is kept as text, so sorting or date math needs parsing first. msgType is a free
 * string with no check against known types.
 */
package com.meltavel.cityleader.mvp.bean;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * One system/order message in the message list.
 */
public class RongMessageInfo extends BaseModel {

    private String title;
    private String msg;
    private String msgTime;
    private String msgType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
