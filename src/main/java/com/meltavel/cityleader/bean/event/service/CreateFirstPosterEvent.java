/*
 * Mutable event with two string fields, both null until set and set independently, so either may
 * be null when the event is received.
 */
package com.meltavel.cityleader.bean.event.service;

/**
 * Chosen poster: a local file path or a library URL.
 */
public class CreateFirstPosterEvent {
    private String imgPath;
    private String imgUrl;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
