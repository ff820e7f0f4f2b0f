package com.meltavel.cityleader.mvp.presenter;

import android.content.Context;

import com.meltavel.cityleader.bean.PageInfo;

/**
 * Presenter for the discover page: recommendations, current city and banners.
 */
public interface DiscoverPresenter extends MVPPresenter {
    /**
     * 加载推荐列表
     *
     * @param code
     * @param pageInfo
     */
    void getRecommandList(int code, PageInfo pageInfo);

    /**
     * 获取所在城市
     *
     * @param context
     */
    void getMyLocation(Context context);

    /**
     * 获取BANNER
     */
    void getBanner();
}
