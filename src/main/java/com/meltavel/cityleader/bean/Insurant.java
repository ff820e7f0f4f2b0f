/*
 * An insured person's name and ID card number.
 */
package com.meltavel.cityleader.bean;

public class Insurant extends BaseModel {
    public String userName;//姓名
    public String userIdentify;//身份证
}
