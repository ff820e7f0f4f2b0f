/*
 * Summary of a favorited guide with its image, title, intro, tags and Theme.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class FavoriteStrategyInfo extends BaseModel{
    public String displayImg;
    public String guideName;//对应页面的资讯标题
    public String hexId;
    public String introduction;//对应页面的资讯简述
    public List<Tag> tags;
    public Theme theme;

}
