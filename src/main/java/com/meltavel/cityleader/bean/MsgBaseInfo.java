/*
 * Message quota state: how many messages are left, the template name and the user's phone.
 */
package com.meltavel.cityleader.bean;

public class MsgBaseInfo {
    public int msgLeft;
    /**
     * 消息模板的name
     */
    public String msgTemplate;
    public String userPhone;
}
