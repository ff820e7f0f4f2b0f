/*
 * Reports a share event to the statistics endpoint without waiting on the result. The reply goes
 * to an inline listener under request id 11002, so the listener passed to the constructor is never
 * called for this request.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.api.ShareStatsApi;
import com.meltavel.cityleader.bean.ShareStaticsInfo;

public class ShareApi extends BaseApi {

    public ShareApi(IViewCallBack callback) {
        super(callback);
    }

    public void submitShareStatistics(ShareStaticsInfo info) {
        // Uses its own no-op listener instead of the one passed to the constructor
        ShareStatsApi.submitShareStats(info, new DecryptCallback<>(new IViewCallBack() {
            // Every override below is empty, so progress, success, error and completion are all
            // ignored.
            @Override
            public void onProcess(int process) {

            }

            @Override
            public void onSuccess(ResponseResult response) {

            }

            @Override
            public void onError(ResponseResult response) {

            }

            @Override
            public void onComplete() {

            }
        }, 11002));
    }

}
