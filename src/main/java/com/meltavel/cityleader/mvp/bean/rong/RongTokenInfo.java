/*
 * Wraps one token string, which starts null until setToken runs.
 */
package com.meltavel.cityleader.mvp.bean.rong;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * Token the server issues for connecting to the IM service.
 */
public class RongTokenInfo extends BaseModel {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
