/*
 * Base for one request. The constructor fills a per-instance OkHttp Request.Builder with the url,
 * tag and headers, and subclasses add the body and the method. generateRequest calls
 * buildRequestBody and passes the result to buildRequest. build wraps this in a Request, which
 * generates the OkHttp request at once, and execute builds and runs in a single step.
 */
package com.cyvolix.okHttpUtils.request;

import com.cyvolix.okHttpUtils.callback.BaseCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Base of one HTTP request: url, tag, params and headers; subclasses give the body and the
 * method.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        // This runs in the constructor, before any subclass has finished initializing;
        // Request.Builder.url rejects a null or malformed url, so the failure surfaces here.
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with null values are skipped, and header replaces any earlier value with
                // the same name.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract okhttp3.Request buildRequest(RequestBody requestBody);

    okhttp3.Request generateRequest() {
        return buildRequest(buildRequestBody());
    }

    public Request build() {
        return new Request(this);
    }

    public void execute(BaseCallback callback) {
        build().execute(callback);
    }
}
