package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.ResultCallback;
import com.cyvolix.okHttpUtils.listener.RequestListener;
import com.meltavel.cityleader.api.MarketingToolApi;
import com.meltavel.cityleader.bean.MarketingBaseInfo;
import com.meltavel.cityleader.bean.MarketingCommitInfo;

/**
 * Marketing tool requests reported to the shared listener.
 */
public class MarketingApi extends BaseApi {

    public MarketingApi(RequestListener callback) {
        super(callback);
    }

    public void fetchMarketingBase() {
        MarketingToolApi.sendVersionTwo(newRequest(MarketingBaseInfo.class, 160012));
    }

    public void submitMarketing(MarketingCommitInfo info) {
        // Here the callback is the first argument and the info comes after it.
        MarketingToolApi.sendMarketing(new ResultCallback(callback, 160009), info);
    }

}
