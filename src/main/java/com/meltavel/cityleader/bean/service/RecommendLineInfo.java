/*
 * Bean for one recommended line: a string hexId, name, display image, the detail-page url and a
 * separate shareUrl. url and shareUrl are independent fields, so sharing and opening the page can
 * point at different addresses.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * A recommended line of a city; url opens its detail page.
 */
public class RecommendLineInfo extends BaseModel {
    /**
     * Kept as a String, in the same form PayResultInfo uses for its hexId.
     */
    private String hexId;
    private String lineName;
    private String displayImg;
    private String url;
    private String shareUrl;

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDisplayImg() {
        return displayImg;
    }

    public void setDisplayImg(String displayImg) {
        this.displayImg = displayImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
