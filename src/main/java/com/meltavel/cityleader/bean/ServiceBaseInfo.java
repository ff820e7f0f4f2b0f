/*
 * Setup data for creating a service: the available themes, buy types, tags and types, the fill-in
 * field definitions, a draft id, and the default cover image and theme.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceBaseInfo extends BaseModel {

    /**
     * 推广模板
     */
    public List<Theme> themes;
    public List<String> buyTypes;
    /**
     * 默认封面图
     */
    public String defaultDisplayImg;
    /**
     * 默认推广模板
     */
    public String defaultThemeId;
    public String draftId;
    /**
     * 填写字段设置
     */
    public List<FillInsBean> fillIns;
    public List<Tag> tags;
    public List<String> type;

    /**
     * Non-static inner class: creating one with new needs an enclosing ServiceBaseInfo instance,
     * unlike the static FillInsBean in ServiceEditInfo.
     */
    public class FillInsBean extends BaseModel {
        /**
         * 字段key值
         */
        public String key;
        /**
         * 字段名
         */
        public String name;
        /**
         * 是否必填
         */
        public boolean required;
        /**
         * 是否系统字段
         */
        public boolean system;
    }
}
