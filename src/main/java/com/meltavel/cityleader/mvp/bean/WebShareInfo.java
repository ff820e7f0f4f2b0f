/*
 * Holds share fields as public, unvalidated values; strings default to null and isOnline to false.
 */
package com.meltavel.cityleader.mvp.bean;

import com.meltavel.cityleader.bean.BaseModel;

public class WebShareInfo extends BaseModel{

    public String shareName;
    public String rongToken;
    public String fromName;
    public String img;
    public String title;
    public String desc;
    public String link;
    public boolean isOnline;
}
