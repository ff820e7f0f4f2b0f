/*
 * Posts an empty parameter map with signed headers to gateway/v2.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;

public class VersionTwoApi extends BaseApi {
    public static void sendVersionTwo(DecryptCallback callback) {
        postToServer(callback, 2);
    }
}
