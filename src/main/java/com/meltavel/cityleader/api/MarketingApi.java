/*
 * Posts to gateway/v2: sendVersionTwo with an empty parameter map, sendMarketing with its commit
 * bean serialized by Gson into _data.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.MarketingCommitInfo;

public class MarketingApi extends BaseApi {

    public static void sendVersionTwo(DecryptCallback callback) {
        postToServer(callback, 2);

    }

    public static void sendMarketing(DecryptCallback callback, MarketingCommitInfo commit) {
        postToServer(commit, callback, 2);

    }

}
