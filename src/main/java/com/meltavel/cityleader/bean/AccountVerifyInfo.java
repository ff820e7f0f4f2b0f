/*
 * Login result fields: access and refresh tokens, login and user types, open id, avatar, nickname
 * and account. LocalStorageInfo persists them as JSON.
 */
package com.meltavel.cityleader.bean;

public class AccountVerifyInfo extends BaseModel {
    public String token;
    public String loginType;
    public String userType;
    public String openId;
    public String headimg;
    public String nickname;
    public String refreshToken;
    public String account;
}
