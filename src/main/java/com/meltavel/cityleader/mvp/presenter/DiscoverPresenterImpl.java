/*
 * Presenter for the discover screen. It requests recommended lines and the DISCOVERY banner list,
 * picks which city to show, and handles responses by request code. Banner results are cached in
 * localStorageInfo under DISCOVERY and also handed to the view. A returned city code is set in
 * CityManager, saved, and becomes the city shown. When the recommend or city-code request fails,
 * the view gets null through the same method it uses on success.
 */
package com.meltavel.cityleader.mvp.presenter;

import android.content.Context;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.BannerListInfo;
import com.meltavel.cityleader.bean.City;
import com.meltavel.cityleader.bean.CityCode;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.service.RecommendLineListInfo;
import com.meltavel.cityleader.mvp.view.DiscoverView;
import com.meltavel.cityleader.util.CityManager;

public class DiscoverPresenterImpl extends MVPPresenterImpl<DiscoverView> implements DiscoverPresenter {

    ServiceApi servicePresenter;
    SystemApi mAppPresenter;

    public DiscoverPresenterImpl(DiscoverView view) {
        super(view);
        servicePresenter = new ServiceApi(this);
        mAppPresenter = new SystemApi(this);
    }


    @Override
    public void getRecommandList(int code, PageInfo pageInfo) {
        servicePresenter.fetchRecommendLines(pageInfo, code);
    }

    @Override
    public void getMyLocation(Context context) {
        // City choice has a fixed priority: the selected city in CityManager comes before the
        // located city, and with neither the view gets a fallback City named 全国 with code -1.
        if (CityManager.getInstance().getSelectedCity() != null) {
            getView().onCityLoeaded(CityManager.getInstance().getSelectedCity());
        } else if (CityManager.getInstance().getLocatedCity() != null) {
            getView().onCityLoeaded(CityManager.getInstance().getLocatedCity());
        } else {
            City city = new City();
            city.city = "全国";
            city.code = -1;
            getView().onCityLoeaded(city);
        }
    }

    @Override
    public void getBanner() {
        // The same DISCOVERY key names both the banner request and the cache entry written when it
        // succeeds.
        BannerInfo bannerInfo = new BannerInfo("DISCOVERY");
        mAppPresenter.fetchBannerList(bannerInfo);
    }

    @Override
    public void onSuccess(ResponseResult event) {
        super.onSuccess(event);
        switch (event.getRequestCode()) {
            case 20102:
                RecommendLineListInfo recommendLineListInfo = (RecommendLineListInfo) event.getData();
                // A null payload and a null list are both skipped, so the view gets no
                // onRecommandLoaded call; an empty list is still passed on.
                if (recommendLineListInfo != null && recommendLineListInfo.list != null) {
                    getView().onRecommandLoaded(recommendLineListInfo.list);
                }
                break;
            case 110003:
                BannerListInfo bannerListInfo = (BannerListInfo) event.getData();
                if (bannerListInfo != null) {
                    ClApplication.getInstance().localStorageInfo.addBannersCache("DISCOVERY", bannerListInfo);
                    getView().onBannerLoaded(bannerListInfo.banners);
                }
                break;
            case 90007:
                CityCode cityCode = (CityCode) event.getData();
                if (cityCode != null) {
                    // The code is set before buildCity runs. buildCity is then called twice: once
                    // for the value saved to localStorageInfo and once for the value sent to the
                    // view.
                    CityManager.getInstance().setCityCode(cityCode.getCode());
                    ClApplication.getInstance().localStorageInfo.setCity(CityManager.getInstance().buildCity());
                    getView().onCityLoeaded(CityManager.getInstance().buildCity());
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult event) {
        super.onError(event);
        if (event.getRequestCode() == 20102) {
            // Errors with other request codes go only to the base onError, which does nothing
            // visible here.
            getView().onRecommandLoaded(null);
        } else if (event.getRequestCode() == 90007) {
            getView().onCityLoeaded(null);
        }
    }

}
