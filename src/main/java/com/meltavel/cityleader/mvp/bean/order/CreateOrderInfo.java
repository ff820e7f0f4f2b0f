/*
 * Holds the data for placing an order: line details, buyer contact, fill-in entries and a list of
 * SaleInfosBean, each with a date, time strings and price options. The only logic is in
 * PricesBean, which turns priceStr, name and wouldSaleNum into one display line using the two
 * format strings at the top of the class. setPriceShowString must run after those three fields are
 * filled, since it reads them once and caches the result; getPriceShowString returns that cached
 * text and builds one on the fly only while nothing is cached.
 */
package com.meltavel.cityleader.mvp.bean.order;

import android.text.TextUtils;

import com.meltavel.cityleader.bean.BaseModel;
import com.meltavel.cityleader.mvp.bean.KeyInfo;

import java.util.List;

public class CreateOrderInfo extends BaseModel {

    /**
     * Two-slot pattern, used when the price option has no name. Example: priceStr "99",
     * wouldSaleNum 20 gives "￥ 99 | 剩余数量:20".
     */
    private static final String priceFormat2 = "￥ %1$s | 剩余数量:%2$s";
    /**
     * Three-slot pattern: price text, option name, remaining count. Example: priceStr "99", name
     * "Adult", wouldSaleNum 150 gets 余票充足 in the last slot from setPriceShowString, but "150" from
     * the getter's fallback.
     */
    private static final String priceFormat = "￥ %1$s | %2$s | 剩余数量:%3$s";
    private String hexId;
    private String lineName;
    private String displayImg;
    /**
     * Typed Object, so callers must check its runtime type before casting.
     */
    private Object address;
    private String buyType;
    private String settingTimeType;
    private MyAddressBean myAddress;
    private List<OrderFillInInfo> fillIns;
    /**
     * Stored and returned by reference; edits through getSaleInfos change this object.
     */
    private List<SaleInfosBean> saleInfos;

    public String getHexId() {
        return hexId;
    }

    public void setHexId(String hexId) {
        this.hexId = hexId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDisplayImg() {
        return displayImg;
    }

    public void setDisplayImg(String displayImg) {
        this.displayImg = displayImg;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getSettingTimeType() {
        return settingTimeType;
    }

    public void setSettingTimeType(String settingTimeType) {
        this.settingTimeType = settingTimeType;
    }

    public MyAddressBean getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(MyAddressBean myAddress) {
        this.myAddress = myAddress;
    }

    public List<OrderFillInInfo> getFillIns() {
        return fillIns;
    }

    public void setFillIns(List<OrderFillInInfo> fillIns) {
        this.fillIns = fillIns;
    }

    public List<SaleInfosBean> getSaleInfos() {
        return saleInfos;
    }

    public void setSaleInfos(List<SaleInfosBean> saleInfos) {
        this.saleInfos = saleInfos;
    }

    /**
     * Separate from CreateGroupOrderInfo.MyAddressBean despite identical fields, so the two are
     * not interchangeable.
     */
    public static class MyAddressBean {

        private String userName;
        private String userPhone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }

    /**
     * One sale entry: three boolean flags, a date string, its time strings and the price options
     * offered.
     */
    public static class SaleInfosBean {

        private boolean stock;
        private boolean vendibility;
        private boolean revisability;
        private String date;
        private List<String> times;
        private List<PricesBean> prices;

        public boolean isStock() {
            return stock;
        }

        public void setStock(boolean stock) {
            this.stock = stock;
        }

        public boolean isVendibility() {
            return vendibility;
        }

        public void setVendibility(boolean vendibility) {
            this.vendibility = vendibility;
        }

        public boolean isRevisability() {
            return revisability;
        }

        public void setRevisability(boolean revisability) {
            this.revisability = revisability;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<String> getTimes() {
            return times;
        }

        public void setTimes(List<String> times) {
            this.times = times;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        public void setPrices(List<PricesBean> prices) {
            this.prices = prices;
        }

        public static class PricesBean {

            private int id;
            private String name;
            private int index;
            /**
             * Numeric price; the display text ignores it and uses priceStr instead, so the two can
             * disagree.
             */
            private int price;
            private int dailyNum;
            private int saleNum;
            /**
             * The count shown in the display text; dailyNum and saleNum play no part in it, and
             * nothing here derives one from the others.
             */
            private int wouldSaleNum;
            private String priceStr;
            @KeyInfo
            private String priceShowString;

            // 生成价格显示文本，余量超过100时显示余票充足
            public void setPriceShowString() {
                String wouldSale = String.valueOf(wouldSaleNum);
                // The cutoff is strict: exactly 100 still prints "100", while 101 prints the
                // replacement text.
                if (wouldSaleNum > 100) {
                    wouldSale = "余票充足";
                }
                // TextUtils.isEmpty treats null and "" alike, so either picks the two-slot
                // pattern; a null priceStr prints as "null" in both patterns.
                if (TextUtils.isEmpty(name)) {
                    this.priceShowString = String.format(priceFormat2, priceStr, wouldSale);
                } else {
                    this.priceShowString = String.format(priceFormat, priceStr, name, wouldSale);
                }
            }

            /**
             * Returns the stored priceShowString once it is set; before that it builds the
             * three-part text with the raw count. A null name prints as "null", and a count over
             * 100 is not replaced.
             */
            public String getPriceShowString() {
                if (priceShowString != null) {
                    return priceShowString;
                }
                String wouldSale = String.valueOf(wouldSaleNum);
                // Never uses the two-slot pattern and does not cache its result, so an empty name
                // yields an empty middle slot, as in "￥ 99 |  | 剩余数量:20".
                return String.format(priceFormat, priceStr, name, wouldSale);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getDailyNum() {
                return dailyNum;
            }

            public void setDailyNum(int dailyNum) {
                this.dailyNum = dailyNum;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public int getWouldSaleNum() {
                return wouldSaleNum;
            }

            public void setWouldSaleNum(int wouldSaleNum) {
                this.wouldSaleNum = wouldSaleNum;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }
        }
    }
}
