package com.meltavel.cityleader.mvp.presenter;

import android.content.Context;

/**
 * Presenter for choosing a city: hot cities and locating the user.
 */
public interface FindCityPresenter extends MVPPresenter {

    /**
     * 获取热门城市
     */
    void loadHotCity();

    /**
     * 获取定位所在城市
     *
     * @param context
     */
    void getMyLocation(Context context);

    /**
     * 根据经纬度定位城市
     *
     * @param lat
     * @param lon
     */
    void getCityCodeByLocation(Double lat,Double lon);
}
