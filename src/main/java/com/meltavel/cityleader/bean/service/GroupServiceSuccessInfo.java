/*
 * Bean with the share URL and detail URL returned after a save; each is null when the reply leaves
 * it out or before its setter runs.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * Reply to creating or updating a group service.
 */
public class GroupServiceSuccessInfo extends BaseModel {
    private String shareUrl;
    private String detailUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
