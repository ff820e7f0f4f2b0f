package com.meltavel.cityleader.bean;

/**
 * Theme option; isSelected is local UI state.
 */
public class Theme extends BaseModel {

    /**
     * themeType :
     * themeName : 默认推广模板
     * themeImg :
     * sort : 0
     * subTitle : 精美指南+包年分享
     * modelNum :
     * hexId : hw58f7629e0c9t65bx37d9c601v0ag
     */

    public String themeType;
    public String themeName;
    public String themeImg;
    public int sort;
    public String subTitle;
    public String modelNum;
    public String hexId;

    public boolean isSelected;
}
