/*
 * Sends share-statistics records to the server through StatisticsHandle; the view callback given
 * to the constructor is kept by BasePresenter but is never used by this request.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.bean.ShareStaticsInfo;
import com.meltavel.cityleader.http.StatisticsHandle;

public class StatisticsPresenter extends BasePresenter {

    public StatisticsPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    public void shareStatisticsPresenter(ShareStaticsInfo info){

        // The decrypted reply goes to an inline callback whose four methods are empty, so
        // progress, success, error and completion all stop here and the view hears nothing; 11002
        // is the request code.
        StatisticsHandle.shareStatisticsService(info, new DecryptCallback<>(new IViewCallBack() {
            @Override
            public void onProcess(int requestCode) {

            }

            @Override
            public void onSuccess(ResponseResult responseResult) {

            }

            @Override
            public void onError(ResponseResult responseResult) {

            }

            @Override
            public void onComplete() {

            }
        }, 11002));

    }


}
