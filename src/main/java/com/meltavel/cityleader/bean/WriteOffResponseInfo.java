package com.meltavel.cityleader.bean;

/**
 * 核销设备Bean
 */
public class WriteOffResponseInfo extends BaseModel {


    /**
     * num : 购买数量
     * msg : 订单核销成功
     * writeOffDate : 2019-07-11 14:06:21
     * priceName : 规格名称
     * writeOffResult : 可见不同数量 依次递增
     */
    public int num;
    public String msg;
    public String writeOffDate;
    public String priceName;
    public int writeOffResult;
}
