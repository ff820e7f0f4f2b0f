package com.meltavel.cityleader.bean.enums;

/**
 * 账单状态
 */
public enum BillStatus {
}
