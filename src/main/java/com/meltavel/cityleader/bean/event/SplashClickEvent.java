/*
 * Event whose instance fields default to LOGIN 0, REGUIST 1 and STATUS -1; the constructor sets
 * nothing.
 */
package com.meltavel.cityleader.bean.event;

public class SplashClickEvent {
    public int LOGIN = 0; //登陆
    public int REGUIST = 1; //注册
    public int STATUS = -1; //第一次过度
    public  SplashClickEvent(){

    }
}
