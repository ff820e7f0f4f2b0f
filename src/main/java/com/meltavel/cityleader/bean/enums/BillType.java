/*
 * Bill categories, each pairing a string code with a Chinese display label; ALL carries null for
 * both.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 账单类型
 */
public enum BillType {
    WITHDRAW("WITHDRAW", "提现"), INCOME("INCOME", "收入"), OUTCOME("OUTCOME", "支出"),ALL(null,null);

    public String name;
    public String txt;

    BillType(String name, String txt) {
        this.name = name;
        this.txt = txt;
    }

}
