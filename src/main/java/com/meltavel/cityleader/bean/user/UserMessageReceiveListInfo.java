/*
 * Pairs one on/off receive flag with a list of UserMessageReceiveInfo settings, each behind a
 * getter and setter.
 */
package com.meltavel.cityleader.bean.user;

import com.meltavel.cityleader.bean.BaseModel;

import java.util.List;

public class UserMessageReceiveListInfo extends BaseModel {
    //是否接收消息
    private boolean receive;
    private List<UserMessageReceiveInfo> userMessageSetting;

    /**
     * receive is a primitive boolean, so it reads false until set.
     */
    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public List<UserMessageReceiveInfo> getUserMessageSetting() {
        return userMessageSetting;
    }

    public void setUserMessageSetting(List<UserMessageReceiveInfo> userMessageSetting) {
        this.userMessageSetting = userMessageSetting;
    }
}
