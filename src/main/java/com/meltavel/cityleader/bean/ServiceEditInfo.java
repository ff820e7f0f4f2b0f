/*
 * Data for editing an existing service: detail holds the service itself as a ServiceInfo,
 * alongside the option lists (buy types, fill-in fields, themes, tags, types), the default cover
 * and theme, and a draft id typed as Object so it accepts any JSON value. The nested beans mirror
 * those lists in static form.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceEditInfo extends BaseModel {

    /**
     * buyTypes : ["GROUP","COMBINE","SINGLE"]
     * themes : [{"themeType": "","themeName":"默认模板","themeImg":"","sort":0,"subTitle":"精美指南+包年分享","modelNum":"","hexId":"hw58f7629e0c9t65bx37d9c601v0ag"},{"themeType":"","themeName":"我的模板A","themeImg":"","sort":1,"subTitle":"设置简单+分享精准","modelNum":"","hexId":"jro95f1ak877846e922de431v37823rj"}]
     */


    public ServiceInfo detail;
    public List<String> buyTypes;
    public List<FillInsBean> fillIns;
    public List<Theme> themes;
    public List<Tag> tags;
    public List<String> type;
    /**
     * 轮播图第一张
     */
    public String defaultDisplayImg;
    /**
     * 默认模板id
     */
    public String defaultThemeId;

    /**
     * 草稿
     */
    public Object draftId;


    /**
     * Fill-in field definition: key, display name, whether it is required and whether it is a
     * system field. It is static, so it can be created without an enclosing instance.
     */
    public static class FillInsBean {
        /**
         * required : true
         * key : name
         * name : 姓名
         * system : true
         */

        public boolean required;
        public String key;
        public String name;
        public boolean system;
    }

    /**
     * 模板信息
     */
    public static class ThemesBean {
        /**
         * themeType :
         * themeName : 默认模板
         * themeImg :
         * sort : 0
         * subTitle : 精美指南+包年分享
         * modelNum :
         * hexId : hw58f7629e0c9t65bx37d9c601v0ag
         */

        public String themeType;
        public String themeName;
        public String themeImg;
        /**
         * sort is the only numeric field; the ids and names are strings.
         */
        public int sort;
        public String subTitle;
        public String modelNum;
        public String hexId;
    }

    /**
     * 线路标签
     */
    public static class TagsBean {
        /**
         * tagName : #标签名称#
         */

        public String tagName;
    }

    /**
     * 服务详情
     */
    public static class DetailBean {
        /**
         * businessTime, cityCode, districtCode, draftId, lat, lng, merchantIntroduce, tags and
         * tips are Object, so they take whatever JSON shape arrives and need a type check or cast
         * before use.
         */
        public String address;
        public int addressType;
        public Object businessTime;
        public String buyType;
        public Object cityCode;
        public String contents;
        public int darenId;
        public String displayImg;
        public Object districtCode;
        public Object draftId;
        public String fillIns;
        public long groundingTime;
        public String hexId;
        public Object lat;
        public String lineName;
        public Object lng;
        public Object merchantIntroduce;
        /**
         * minPrice is a string here but an int in OrderVTwo.DetailBean.
         */
        public String minPrice;
        public int minTime;
        public String minTimeStr;
        public String onShelf;
        public int preTime;
        /**
         * prices, fillIns, contents and timeList are single strings here, not lists.
         */
        public String prices;
        public boolean privacy;
        public String settingTimeType;
        public int sort;
        public Object tags;
        public String templateId;
        /**
         * Uses the inner ThemesBean, which has the outer ThemesBean's fields plus status.
         */
        public List<ThemesBean> themes;
        public String timeList;
        public Object tips;
        public String travelLineId;
        public String url;
        public String video;

        public static class ThemesBean {
            public String hexId;
            public String modelNum;
            public int sort;
            public String status;
            public String subTitle;
            public String themeImg;
            public String themeName;
            public String themeType;
        }
    }

}
