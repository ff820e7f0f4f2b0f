/*
 * Bean of four share strings (image URL, page URL, content and title), each null until its setter
 * runs; it does no checking or formatting of them.
 */
package com.meltavel.cityleader.bean;

/**
 * Share data handed to the web page screen.
 */
public class WebViewInfo extends BaseModel {
    private String shareImgUrl;
    private String shareUrl;
    private String shareContent;
    private String shareTitle;

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
