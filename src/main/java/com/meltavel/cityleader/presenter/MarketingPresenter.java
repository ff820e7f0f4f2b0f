/*
 * Presenter for marketing guide data: getMarketGuideInfo fetches data typed as MarketingBaseInfo
 * under request code 160012, and commitMarketGuideInfo submits a MarketingCommitInfo under request
 * code 160009.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.MarketingBaseInfo;
import com.meltavel.cityleader.bean.MarketingCommitInfo;
import com.meltavel.cityleader.http.MarketingHandle;

public class MarketingPresenter extends BasePresenter {
    public MarketingPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /**
     * 获取营销相关  默认信息
     */
    public void getMarketGuideInfo() {
        MarketingHandle.getMarketGuideInfo(buildCallback(MarketingBaseInfo.class, 160012));
    }

    /**
     * 提交营销相关信息
     */
    public void commitMarketGuideInfo(MarketingCommitInfo info) {
        // The diamond without braces is not an anonymous subclass, so no response type is
        // captured. Note also that MarketingHandle takes the callback before the info.
        MarketingHandle.commitMarkInfo(new DecryptCallback<>(callback, 160009), info);
    }
}
