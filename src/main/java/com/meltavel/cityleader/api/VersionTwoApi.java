package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.ResultCallback;

public class VersionTwoApi extends BaseApi {
    /**
     * Posts an empty body to the v2 gateway.
     */
    public static void sendVersionTwo(ResultCallback callback) {
        postToServer(callback, 2);
    }
}
