/*
 * Registration request tied to a third-party identification; loginType starts as MOBILE unless it
 * is set.
 */
package com.meltavel.cityleader.bean;

public class ThirdPartRegisterInfo {

    /**
     * code : 验证码
     * loginType : MOBILE
     */

    public String account;
    public String password;
    public String code;
    public String recommendCode;
    public String loginType = "MOBILE";
    public String identification;
}
