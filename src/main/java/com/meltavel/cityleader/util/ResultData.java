/*
 * Plain holder filled from a reply with no checks: until set, state is 0 and msg and data are
 * null, and data is never parsed here.
 */
package com.meltavel.cityleader.util;

/**
 * The reply envelope {state, msg, data}, with data kept as text (JSON or Base64 of the encrypted
 * JSON).
 */
public class ResultData {
    private int state;
    private String msg;
    private String data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
