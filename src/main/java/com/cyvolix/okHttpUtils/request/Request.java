/*
 * Wraps one OkHttpRequest together with the OkHttp request it generates at construction, and
 * creates the Call on OkHttpHelper's client lazily. execute runs onBefore, then passes itself and
 * the callback to OkHttpHelper.
 */
package com.cyvolix.okHttpUtils.request;

import com.cyvolix.okHttpUtils.OkHttpHelper;
import com.cyvolix.okHttpUtils.callback.BaseCallback;

import okhttp3.Call;

/**
 * A built request ready to run: the OkHttp request made by an OkHttpRequest and its call on the
 * shared client.
 */
public class Request {
    private final OkHttpRequest okHttpRequest;
    private final okhttp3.Request request;
    private Call call;

    public Request(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
        this.request = okHttpRequest.generateRequest();
    }

    public okhttp3.Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public Call getCall() {
        if (call == null) {
            // Created once and cached, so every later getCall returns the same Call; an OkHttp
            // Call can run only once.
            call = OkHttpHelper.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    /**
     * Tells the callback the request starts, then queues it; results come back on the main thread.
     */
    public void execute(BaseCallback callback) {
        if (callback != null) {
            // A null callback skips onBefore but is still passed on to OkHttpHelper.
            callback.onBefore(request);
        }
        OkHttpHelper.getInstance().execute(this, callback);
    }
}
