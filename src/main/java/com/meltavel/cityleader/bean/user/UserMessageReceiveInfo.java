/*
 * Bean pairing a message type string with a boolean switch; receive reads false until set, so an
 * entry without it counts as off.
 */
package com.meltavel.cityleader.bean.user;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * Receive switch of one message type ("ORDER", "SYSTEM", "WALLET").
 */
public class UserMessageReceiveInfo extends BaseModel {
    private String type;
    private boolean receive;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }
}
