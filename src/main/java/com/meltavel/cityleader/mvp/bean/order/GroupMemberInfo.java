/*
 * Bean of three strings for one group member: the avatar in headimg, the name, and the time in
 * dataTime. All are stored as received with no parsing, so dataTime stays text.
 */
package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * A member of a group order: avatar, name and the time the member opened or joined the group.
 */
public class GroupMemberInfo extends BaseModel {

    private String headimg;
    private String userName;
    private String dataTime;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }
}
