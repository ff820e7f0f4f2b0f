/*
 * Presenter for the city picker. It loads hot cities and finds the user's city either from the
 * device location or from coordinates it is given. The location comes from CityManager.locate and
 * is observed on the Android main thread. A fix stores the city name and coordinates in
 * CityManager and then requests the city code. The city-code response, request code 90007,
 * finishes the chain: it sets the code, saves the built city to localStorageInfo and passes it to
 * the view. Failures end in a toast.
 */
package com.meltavel.cityleader.mvp.presenter;

import android.content.Context;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.CityCode;
import com.meltavel.cityleader.bean.CityListInfo;
import com.meltavel.cityleader.bean.LocationBean;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.mvp.view.FindCityView;
import com.meltavel.cityleader.util.CityManager;

import rx.android.schedulers.AndroidSchedulers;

public class FindCityPresenterImpl extends MVPPresenterImpl<FindCityView> implements FindCityPresenter {


    ServiceApi servicePresenter;

    public FindCityPresenterImpl(FindCityView view) {
        super(view);
        servicePresenter = new ServiceApi(this);
    }

    @Override
    public void loadHotCity() {
        servicePresenter.fetchCities();
    }

    @Override
    public void getMyLocation(Context context) {
        CityManager.getInstance().locate(context).observeOn(AndroidSchedulers.mainThread()).subscribe(new BitmapSubscriber<LocationBean>() {
            @Override
            public void onNext(LocationBean locationBean) {
                if (locationBean != null) {
                    // Name and coordinates are stored in CityManager before the code request is
                    // sent. A null location shows a toast instead.
                    CityManager.getInstance().setCityName(locationBean.getCity()).setLocation
                            (locationBean.longitude,
                                    locationBean.latitude);
                    servicePresenter.fetchCityCode(locationBean.longitude, locationBean.latitude);
                } else {
                    getView().showToast("定位失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void getCityCodeByLocation(Double lat, Double lon) {
        // fetchCityCode takes longitude first. This method receives (lat, lon) and swaps them, so
        // lat 31.2, lon 121.5 is sent as (121.5, 31.2).
        servicePresenter.fetchCityCode(lon, lat);
    }

    @Override
    public void onSuccess(ResponseResult event) {
        super.onSuccess(event);
        switch (event.getRequestCode()) {
            case 90006:
                CityListInfo cityListInfo = (CityListInfo) event.getData();
                // Only a non-empty list reaches the view; a null or empty result leaves it without
                // an onHotCityLoad call.
                if (cityListInfo != null && cityListInfo.list != null && cityListInfo.list.size() > 0) {
                    getView().onHotCityLoad(cityListInfo.list);
                }
                break;
            case 90007:
                //根据返回的城市编码设置当前城市
                CityCode cityCode = (CityCode) event.getData();
                if (cityCode != null) {
                    CityManager.getInstance().setCityCode(cityCode.getCode());
                    ClApplication.getInstance().localStorageInfo.setCity(CityManager.getInstance().buildCity());
                    getView().onMyCityLoad(CityManager.getInstance().buildCity());
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult event) {
        super.onError(event);
        // Both known failures only show a toast; the view receives no null result for either of
        // them.
        switch (event.getRequestCode()) {
            case 90006:
                getView().showToast("网络错误，请稍后重试");
                break;
            case 90007:
                getView().showToast("定位失败，请稍后重试");
                break;
        }
    }
}
