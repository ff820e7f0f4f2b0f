/*
 * Holds a line name, an id string and a count for one service, each with a getter and setter.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.BaseModel;

public class SimpleServiceInfo extends BaseModel {

    private String lineName;

    private String hexId;

    /**
     * The count is kept as a String, so callers must parse it before doing arithmetic.
     */
    private String count;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
