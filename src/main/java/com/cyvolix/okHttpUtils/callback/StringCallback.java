/*
 * Callback whose parsed result is the whole response body read as a string on the OkHttp worker
 * thread.
 */
package com.cyvolix.okHttpUtils.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * @描述:解析服务器返回的数据。
 */
public abstract class StringCallback extends BaseCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return parseString(response);
    }

    public String parseString(Response response) throws IOException {
        return response.body().string();
    }
}
