/*
 * Order-accepting window: an on/off flag plus start, end and date strings.
 */
package com.meltavel.cityleader.bean;

public class SetAcceptTime extends BaseModel {

    /**
     * 接单设置时间
     */
    public boolean open; //开启
    public String start;
    public String end;
    public String date;
}
