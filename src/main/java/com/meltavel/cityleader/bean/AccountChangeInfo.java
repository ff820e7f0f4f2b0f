/*
 * Holds the fields for an account change request. MD5password hashes the password in place and
 * returns the same object, so it can be chained.
 */
package com.meltavel.cityleader.bean;

import com.cyvolix.util.Md5Util;

public class AccountChangeInfo extends BaseModel {
    public String loginAccount, password, validCode, phone, identification, code;

    /**
     * Replaces password with the lower-cased result of Md5Util.md5 and leaves a null password
     * untouched; calling it twice hashes the already hashed value.
     */
    public AccountChangeInfo MD5password() {
        if (password != null) {
            password = Md5Util.md5(password).toLowerCase();
        }
        return this;
    }
}
