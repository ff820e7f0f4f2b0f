/*
 * Callbacks that deliver the discover screen's banner list, current city and list of recommended
 * lines, each once loaded.
 */
package com.meltavel.cityleader.mvp.view;

import com.meltavel.cityleader.bean.BannerRespInfo;
import com.meltavel.cityleader.bean.City;
import com.meltavel.cityleader.bean.service.RecommendLineInfo;

import java.util.List;

public interface DiscoverView extends MVPView {
    void onBannerLoaded(List<BannerRespInfo> bannerList);

    void onCityLoeaded(City cityRespInfo);

    void onRecommandLoaded(List<RecommendLineInfo> recommadList);
}
