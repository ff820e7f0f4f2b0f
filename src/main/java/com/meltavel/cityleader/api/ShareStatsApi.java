package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.Callback;
import com.meltavel.cityleader.bean.ShareStaticsInfo;

public class ShareStatsApi extends BaseApi {
    /**
     * Posts the bean as the body; needEncrypt is not called first.
     */
    public static void submitShareStats(ShareStaticsInfo shareStatsInfo, Callback callBack) {
        postToServer(shareStatsInfo, callBack, 2);
    }
}
