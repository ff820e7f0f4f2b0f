/*
 * Summary of a favorited service: the owner's id, name and avatar, the display image, line name,
 * Tag list, integer price, hex id and feature strings.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class FavoriteServiceInfo extends BaseModel {
    public long darenId;
    public String displayImg;
    public String lineName;
    public String headimg;
    public String darenName;
    public List<Tag> tags;
    public int price;
    public String hexId;
    public List<String> features;
}
