/*
 * Logs each request's method, its URL and its "code" header at debug level, then logs the reply
 * status and how long the rest of the chain took, in milliseconds.
 */
package com.cyvolix.okHttpUtils.interceptor.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the reply status with its time.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(TAG, "--> " + request.method() + " " + request.url() + " code=" + request.header("code"));
        Response response = chain.proceed(request);
        // The nanosecond difference divided by 1,000,000 is truncated, so 2,499,999 ns logs as
        // 2ms; if proceed throws, this line never runs.
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000L + "ms)");
        return response;
    }
}
