/*
 * Extends BaseGroupServiceInfo with fields for display: line name and image, preformatted price,
 * maximum-time and end-time strings, share and detail URLs, and three int counts. The Str fields
 * carry text as received and are separate from the numeric values in the base class, so changing
 * one does not update the other.
 */
package com.meltavel.cityleader.bean.service;

/**
 * A group service as shown: the base fields plus line name and image, display strings, links and
 * counts.
 */
public class GroupServiceDetailInfo extends BaseGroupServiceInfo {
    private String lineName;
    private String lineImg;
    /**
     * Already formatted text; nothing here derives it from a number.
     */
    private String priceStr;
    private String maxTimeStr;
    private String endTimeStr;
    private String shareUrl;
    private String detailUrl;
    /**
     * The counts are int and read 0 when absent or unset.
     */
    private int createNum;
    private int joinNum;
    private int successNum;

    /**
     * Same value as getEndTime.
     */
    public long getEndTIme() {
        return getEndTime();
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineImg() {
        return lineImg;
    }

    public void setLineImg(String lineImg) {
        this.lineImg = lineImg;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getMaxTimeStr() {
        return maxTimeStr;
    }

    public void setMaxTimeStr(String maxTimeStr) {
        this.maxTimeStr = maxTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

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

    public int getCreateNum() {
        return createNum;
    }

    public void setCreateNum(int createNum) {
        this.createNum = createNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }
}
