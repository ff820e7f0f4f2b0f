/*
 * One bill entry: time, amount and message as strings, a string-to-string extras map, a type
 * string and a BillStatus enum value.
 */
package com.meltavel.cityleader.bean;

import com.meltavel.cityleader.bean.enums.BillStatus;

import java.util.Map;

public class BillInfo extends BaseModel {
    public String time;
    public String money;
    public String msg;
    public Map<String, String> billExtras;
    public String billType;
    public BillStatus billStatus;


}
