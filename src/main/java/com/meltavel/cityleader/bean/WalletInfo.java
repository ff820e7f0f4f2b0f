package com.meltavel.cityleader.bean;

/**
 * 钱包Bean
 */
public class WalletInfo extends BaseModel {

    /**
     * buy : 3369604
     * sale : 3860528
     * curMonth : 29万
     * totalMonth : 749万
     * wallet : 99
     * defaultType : AlIPAY
     */
    public long buy;
    public long sale;
    public String curMonth;
    public String totalMonth;
    public String wallet;
    public String defaultType;
}
