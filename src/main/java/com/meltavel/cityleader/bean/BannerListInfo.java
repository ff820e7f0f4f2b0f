/*
 * Banner list whose banners field starts as an empty ArrayList instead of null.
 */
package com.meltavel.cityleader.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerListInfo {
    public List<BannerRespInfo> banners = new ArrayList<>();
}
