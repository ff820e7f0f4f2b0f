/*
 * Short order summary: line name, contact phone and name, count and total money.
 */
package com.meltavel.cityleader.bean;

public class OrderMinInfo extends BaseModel {

    public String lineName;
    public String userPhone;
    public int num;
    /**
     * 总的
     */
    public String totalMoney;
    public String userName;

}
