/*
 * Payment result fields, all kept as strings, including the result status code.
 */
package com.meltavel.cityleader.bean;

public class AliPayBean {
    public String result;// 结果信息
    public String memo;// 备注
    public String resultStatus;// 返回码
}
