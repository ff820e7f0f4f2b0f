package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.ResultCallback;
import com.meltavel.cityleader.bean.MarketingCommitInfo;

public class MarketingApi extends BaseApi {

    /**
     * Posts an empty body to the v2 gateway; sendMarketing sends the commit as JSON.
     */
    public static void sendVersionTwo(ResultCallback callback) {
        postToServer(callback, 2);

    }

    public static void sendMarketing(ResultCallback callback, MarketingCommitInfo commit) {
        postToServer(commit, callback, 2);

    }

}
