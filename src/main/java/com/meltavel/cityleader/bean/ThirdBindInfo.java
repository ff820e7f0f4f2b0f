/*
 * Account, password and identification for binding a third-party login.
 */
package com.meltavel.cityleader.bean;

public class ThirdBindInfo {

    public String account;
    public String password;
    public String identification;
}
