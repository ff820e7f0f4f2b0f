/*
 * Keeps the four profile strings of one IM user, with getters and setters and no logic. Each field
 * starts null and is stored exactly as given; headimg and userUrl are not checked to be links.
 */
package com.meltavel.cityleader.mvp.bean.rong;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * IM user profile: id, nickname, avatar and the user's web page; cached as JSON.
 */
public class RongUserInfo extends BaseModel {

    private String userId;
    private String nickname;
    private String headimg;
    private String userUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}
