/*
 * Carries only the refresh token used for automatic login.
 */
package com.meltavel.cityleader.bean;

public class AutoLoginInfo {
    public String refreshToken;
}
