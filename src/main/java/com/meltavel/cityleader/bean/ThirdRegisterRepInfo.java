/*
 * Registration result with the same fields as ThirdJumpOutRepInfo.
 */
package com.meltavel.cityleader.bean;

public class ThirdRegisterRepInfo {

    public String refreshToken;
    public String openId;
    public String uri;
    public String loginType;
    public String nickname;
    public String headimg;
    public String token;
    public String userType;
}
