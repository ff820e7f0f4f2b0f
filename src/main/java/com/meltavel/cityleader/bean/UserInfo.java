/*
 * Login and registration form: account, password, phone, token, code, login type, profile fields
 * and recommend code.
 */
package com.meltavel.cityleader.bean;

import com.cyvolix.util.Md5Util;

public class UserInfo extends BaseModel {

    public String account;
    public String password;
    public String phone;
    public String utoken;
    /**
     * 验证码
     */
    public String code;
    public String loginType = "MOBILE";
    public String openId;
    public String headimg;

    /**
     * 推荐码
     */
    public String recommendCode;

    /**
     * Replaces password in place with Md5Util.md5 of it, lowercased, and returns this for
     * chaining; a second call hashes the already hashed value.
     */
    public UserInfo MD5Password() {
        password = Md5Util.md5(password).toLowerCase();
        return this;
    }


}
