/*
 * Holds the data that describes an item being edited. A DetailBean carries the item's fields and
 * its list of ThemesBean entries, and the top level adds a default theme id and display image.
 * Many numeric-looking values, such as minPrice, lat and lng, are kept as strings, so callers have
 * to parse them. The nested classes are static, so they can be created without an enclosing
 * instance.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class EditInfo {

    public DetailBean detail;
    public String defaultThemeId;
    public String defaultDisplayImg;

    public static class DetailBean {

        public String businessTime;
        public String address;
        public int addressType;
        public String buyType;
        public String draftId;
        public int darenId;
        public String tags;
        public String displayImg;
        public String templateId;
        public String video;
        public long groundingTime;
        public String contents;
        public boolean privacy;
        public String lineName;
        public String cityCode;
        public String districtCode;
        public String timeList;
        public String onShelf;
        /**
         * Longitude and latitude are strings here, whereas MapAddressInfo uses Double.
         */
        public String lng;
        public String minPrice;
        public String minTimeStr;
        public String lat;
        public String prices;
        public String tips;
        public String travelLineId;
        public String url;
        public String fillIns;
        public String hexId;
        public int sort;
        public int preTime;
        /**
         * Themes attached to the item; each ThemesBean carries its own sort order.
         */
        public List<ThemesBean> themes;
        public String merchantIntroduce;
        public String settingTimeType;
        public int minTime;

        public static class ThemesBean {

            public String hexId;
            public String themeImg;
            public String modelNum;
            public String themeName;
            public String themeType;
            public String subTitle;
            public String status;
            public int sort;
        }
    }
}
