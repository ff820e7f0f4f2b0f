/*
 * One poster: image URL and its caption text.
 */
package com.meltavel.cityleader.bean;

public class PosterInfo extends BaseModel {

    /**
     * imgDesc : 春天多美好
     */


    public String imgDesc;
    public String imgUrl;
}
