/*
 * Carries a brief summary of a group service line, text identifiers plus three counts, as private
 * fields each with a getter and setter.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.BaseModel;

public class GroupServiceBriefInfo extends BaseModel {
    /**
     * hexId and travelLineId are strings, unlike the long order ids used in GroupOrderApi.
     */
    private String hexId;
    private String lineImg;
    private String lineName;
    /**
     * The counts are primitive ints, so each reads 0 until set rather than null.
     */
    private int createNum;
    private int joinNum;
    private int successNum;
    private String travelLineId;

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getLineImg() {
        return lineImg;
    }

    public void setLineImg(String lineImg) {
        this.lineImg = lineImg;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getTravelLineId() {
        return travelLineId;
    }

    public void setTravelLineId(String travelLineId) {
        this.travelLineId = travelLineId;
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
