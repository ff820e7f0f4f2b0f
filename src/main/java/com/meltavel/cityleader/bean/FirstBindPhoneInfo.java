/*
 * Phone binding request whose loginType is preset to "MOBILE".
 */
package com.meltavel.cityleader.bean;

public class FirstBindPhoneInfo {
    public String loginType = "MOBILE";
    public String account;
    public String password;
    public String code;
}
