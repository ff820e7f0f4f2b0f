/*
 * Fetches marketing base info and submits marketing data through the static
 * com.meltavel.cityleader.api.MarketingApi.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.MarketingBaseInfo;
import com.meltavel.cityleader.bean.MarketingCommitInfo;

public class MarketingApi extends BaseApi {

    public MarketingApi(IViewCallBack callback) {
        super(callback);
    }

    public void fetchMarketingBase() {
        // The name is written in full because, inside this class, the simple name MarketingApi
        // means this class.
        com.meltavel.cityleader.api.MarketingApi.sendVersionTwo(newRequest(MarketingBaseInfo.class, 160012));
    }

    public void submitMarketing(MarketingCommitInfo info) {
        // Built with the constructor rather than newRequest, so no response class is attached.
        com.meltavel.cityleader.api.MarketingApi.sendMarketing(new DecryptCallback(callback, 160009), info);
    }

}
