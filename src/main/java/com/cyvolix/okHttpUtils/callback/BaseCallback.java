/*
 * Base for request callbacks: a subclass turns the raw OkHttp response into a T, then receives
 * either that value or an error with a code and a message. onBefore and onAfter are optional hooks
 * whose bodies are empty. The order and threads of these calls are set by the code that runs the
 * requests.
 */
package com.cyvolix.okHttpUtils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp-level callback run by OkHttpHelper: onBefore on the calling thread before the call is
 * queued, parseNetworkResponse on the OkHttp thread, then onResponse or onError and onAfter on the
 * main thread.
 */
public abstract class BaseCallback<T> {

    /**
     * Used by OkHttpHelper when a request is executed without a callback; it ignores everything.
     */
    public static BaseCallback CALLBACK_DEFAULT = new BaseCallback() {
        @Override
        public Object parseNetworkResponse(Response response) throws Exception {
            // Returns null without reading the response.
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int code, String msg) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e, int code, String msg);

    public abstract void onResponse(T response);
}
