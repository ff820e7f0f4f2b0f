/*
 * Serializable record of one date's time settings, order summaries, and lock and opening flags.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class AcceptTimeInfo extends BaseModel {
    public List<String> settingTime;
    public List<OrderMinInfo> orders;
    public String date;
    public boolean lock;
    public boolean openning;
}
