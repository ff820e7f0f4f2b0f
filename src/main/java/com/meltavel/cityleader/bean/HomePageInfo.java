/*
 * Home page summary: a banner, a published flag, monthly and today's money and sales figures,
 * today's views, the seven-day sales count, and the balance and pending amounts. Money values are
 * strings and counts are longs.
 */
package com.meltavel.cityleader.bean;

public class HomePageInfo extends BaseModel {
    public BannersBean banner;
    public boolean published;
    public String monthMoneyCount;
    public long monthSaleCount;
    public long todaySaleCount;
    public long todayView;
    public long sevenDaySaleCount;
    public String balance;
    public String waitClear;

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing HomePageInfo.
     */
    public class BannersBean {
        public String bannerImg;
        public String bannerUrl;
        public String bannerApp;
    }
}
