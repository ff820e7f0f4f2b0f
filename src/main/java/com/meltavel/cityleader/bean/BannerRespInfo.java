/*
 * One banner: its image address, content address and the app page to open on click.
 */
package com.meltavel.cityleader.bean;

public class BannerRespInfo {

    public String bannerImg;//banner图地址
    public String bannerUrl;//banner内容地址
    public String bannerApp;//点击banner的响应app页面
}
