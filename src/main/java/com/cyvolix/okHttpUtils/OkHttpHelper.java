/*
 * Runs OkHttp calls asynchronously and delivers every outcome to a BaseCallback on the Android
 * main thread through a Handler. getInstance lazily builds one shared helper whose client carries
 * a HeaderInterceptor, the platform's default hostname check and a RequestBody cookie jar. execute
 * enqueues the request's call: a transport failure or a status from 400 to 599 goes to
 * sendFailCallback, and any other response is parsed by the callback on the OkHttp worker thread
 * before sendSuccessCallback posts the result. Both send methods post one runnable that calls the
 * outcome method and then onAfter.
 */
package com.cyvolix.okHttpUtils;

import android.os.Handler;
import android.os.Looper;

import com.cyvolix.okHttpUtils.body.RequestBody;
import com.cyvolix.okHttpUtils.builder.RequestBuilder;
import com.cyvolix.okHttpUtils.callback.BaseCallback;
import com.cyvolix.okHttpUtils.interceptor.HeaderInterceptor;
import com.cyvolix.okHttpUtils.interceptor.logging.HttpLoggingInterceptor;
import com.cyvolix.okHttpUtils.request.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * @描述: 执行网络请求，回调统一在主线程执行
 */

public class OkHttpHelper {
    /**
     * Shared helper created on the first getInstance call, always with the default client.
     */
    private static OkHttpHelper instance;
    private Handler handler;
    /**
     * Exposed through getOkHttpClient; setTimeout replaces it with a new client rather than
     * changing this one.
     */
    private OkHttpClient okHttpClient;


    /**
     * A null client builds the default configuration below; a supplied client is kept as is, with
     * none of these interceptors or settings added.
     */
    public OkHttpHelper(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The logging interceptor is handed to HeaderInterceptor instead of being added to the
            // builder separately.
            builder.addInterceptor(new HeaderInterceptor(new HttpLoggingInterceptor()));
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    // Delegates to the platform default verifier, so host checking matches
                    // HttpsURLConnection's.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            });
            // A RequestBody built with null and true serves as the client's cookie jar.
            this.okHttpClient = builder.cookieJar(new RequestBody(null, true)).build();
        } else {
            this.okHttpClient = okHttpClient;
        }
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper so posted runnables run on the UI thread whichever thread posts
        // them.
        handler = new Handler(Looper.getMainLooper());
    }

    public static OkHttpHelper getInstance() {//单一模式
        // The second null check inside the lock stops two threads that both saw null from each
        // building a helper.
        if (instance == null) {//加速，并且在多线程发现
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper(null);
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }

    /**
     * 执行请求
     */
    public void execute(Request request, final BaseCallback callback) {
        // A null callback is replaced by BaseCallback.CALLBACK_DEFAULT, so the code below needs no
        // null checks.
        final BaseCallback actualCallback = callback == null ? BaseCallback.CALLBACK_DEFAULT : callback;
        request.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(call, e, actualCallback);

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Example: 404 or 503 take the failure path with the body text as the exception
                // message, while 200 or 302 are parsed. If reading the body throws, the trace is
                // printed and neither callback method runs.
                if (response.code() >= 400 && response.code() <= 599) {// 400到599之间为错误

                    try {
                        sendFailCallback(call, new RuntimeException(response.body().string()), actualCallback);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                try {
                    // Parsing runs here on the OkHttp thread, before anything is posted; any
                    // exception it throws is sent to the failure path instead.
                    Object result = actualCallback.parseNetworkResponse(response);//转换为实体字符串解析BitMap等
                    sendSuccessCallback(result, actualCallback);
                } catch (Exception e) {
                    sendFailCallback(call, e, actualCallback);
                }

            }
        });
    }

    /**
     * @描述: 失败的网络连接
     * @Callback: 到mian线程
     */
    public void sendFailCallback(final Call call, final Exception e, final BaseCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The error code is always 0 and the message empty; the cause is carried only by
                // e. onAfter runs in the same runnable, right after onError.
                callback.onError(call, e, 0, "");
                callback.onAfter();
            }
        });
    }

    /**
     * @描述: 成功的网络请求
     *
     * @Callback: 到mian线程
     */
    public void sendSuccessCallback(final Object result, final BaseCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // onResponse and onAfter share one posted runnable, so onAfter always follows
                    // the result.
                    callback.onResponse(result);
                    callback.onAfter();
                }
            });
        }
    }

    /**
     * 设置超时时间
     * @param timeUnit TimeUnit; 秒，毫秒，天等
     */
    public void setTimeout(int time, TimeUnit timeUnit) {
        // Only the connect timeout changes; read and write timeouts carry over from the current
        // client through newBuilder.
        okHttpClient = getOkHttpClient().newBuilder().connectTimeout(time, timeUnit).build();
    }
}
