/*
 * Fan entry with avatar, nickname and phone.
 */
package com.meltavel.cityleader.bean;

public class FansInfo extends BaseModel {
    public String headimg;
    public String nickname;
    public String userPhone;
}
