package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.ResultCallback;
import com.cyvolix.okHttpUtils.listener.RequestListener;
import com.cyvolix.okHttpUtils.listener.RequestResult;
import com.meltavel.cityleader.api.ShareStatsApi;
import com.meltavel.cityleader.bean.ShareStaticsInfo;

public class ShareApi extends BaseApi {

    public ShareApi(RequestListener callback) {
        super(callback);
    }

    /**
     * Results go to an inline listener that ignores every event, not to the listener given to the
     * constructor.
     */
    public void submitShareStatistics(ShareStaticsInfo info) {
        // Uses its own no-op listener instead of the one passed to the constructor
        ShareStatsApi.submitShareStats(info, new ResultCallback<>(new RequestListener() {
            @Override
            public void onProcess(int process) {

            }

            @Override
            public void onSuccess(RequestResult response) {

            }

            @Override
            public void onError(RequestResult response) {

            }

            @Override
            public void onComplete() {

            }
        }, 11002));
    }

}
