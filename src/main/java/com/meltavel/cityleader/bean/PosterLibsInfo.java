/*
 * A named poster theme and the posters it contains.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class PosterLibsInfo extends BaseModel {

    /**
     * themeName : 暖意春色
     */


    public String themeName;
    public List<PosterInfo> posters;
}
