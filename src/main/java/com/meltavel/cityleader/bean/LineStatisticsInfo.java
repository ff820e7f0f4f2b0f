/*
 * Reply bean whose four counters are public long fields, read and written directly without
 * accessors. The recommend state, time setting type, start dates and group id sit behind getters
 * and setters.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

/**
 * Statistics of one service line, with its time setting and recommend state
 * ("APPLY", "APPLYING", "APPLIED" ...).
 */
public class LineStatisticsInfo extends BaseModel {
    public long saleNum;
    public long commentNum;
    public long viewNum;
    public long shareNum;
    private String lineRecommend;
    private String settingTimeType;
    /**
     * Start dates as strings; null until set, and the list passed in is stored as is, not copied.
     */
    private List<String> startDate;
    private String groupId;

    public String getLineRecommend() {
        return lineRecommend;
    }

    public void setLineRecommend(String lineRecommend) {
        this.lineRecommend = lineRecommend;
    }

    public String getSettingTimeType() {
        return settingTimeType;
    }

    public void setSettingTimeType(String settingTimeType) {
        this.settingTimeType = settingTimeType;
    }

    public List<String> getStartDate() {
        return startDate;
    }

    public void setStartDate(List<String> startDate) {
        this.startDate = startDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
