/*
 * WeChat login result: a login flag, an identification string and account info in loginInfo.
 */
package com.meltavel.cityleader.bean;

public class WxLoginResponseInfo {

    /**
     * login : false
     */

    public AccountVerifyInfo loginInfo;
    public String identification;
    public boolean login;

}
