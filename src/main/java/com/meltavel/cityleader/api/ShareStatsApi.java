/*
 * Posts a share statistics bean unchanged through BaseApi's postToServer with the trailing 2, with
 * no needEncrypt call.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.ShareStaticsInfo;

public class ShareStatsApi extends BaseApi {
    public static void submitShareStats(ShareStaticsInfo shareStatsInfo, DecryptCallback callBack) {
        postToServer(shareStatsInfo, callBack, 2);
    }
}
