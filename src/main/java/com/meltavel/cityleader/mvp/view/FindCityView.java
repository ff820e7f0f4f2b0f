/*
 * Callbacks delivering a list of hot cities and one separate city.
 */
package com.meltavel.cityleader.mvp.view;

import com.meltavel.cityleader.bean.City;

import java.util.List;

public interface FindCityView extends MVPView {
    void onHotCityLoad(List<City> list);

    void onMyCityLoad(City city);
}
