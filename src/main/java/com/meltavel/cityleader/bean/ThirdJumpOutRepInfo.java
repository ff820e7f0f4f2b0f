/*
 * Login result after a third-party jump: tokens, openId, uri, login and user type, nickname and
 * avatar.
 */
package com.meltavel.cityleader.bean;

public class ThirdJumpOutRepInfo {

    public String refreshToken;
    public String openId;
    public String uri;
    public String loginType;
    public String nickname;
    public String headimg;
    public String token;
    public String userType;
}
