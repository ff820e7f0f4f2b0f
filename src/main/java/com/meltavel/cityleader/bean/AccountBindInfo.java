/*
 * Account binding state: whether a phone is bound, its number, and whether a Weixin account is
 * bound.
 */
package com.meltavel.cityleader.bean;

public class AccountBindInfo {
    public boolean bindPhone;
    public String phone;
    public boolean bindWeixin;
}
