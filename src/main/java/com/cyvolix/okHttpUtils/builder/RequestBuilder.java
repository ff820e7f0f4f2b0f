/*
 * Fluent builder that collects url, tag, params, headers and files, then build creates an
 * anonymous OkHttpRequest whose body and method depend on what was collected. With no files and no
 * params it sends a GET. Params alone give a url-encoded form POST, and any file gives a multipart
 * form POST with the params first and the files after. build calls OkHttpRequest.build directly,
 * so the OkHttp request is generated at that moment.
 */
package com.cyvolix.okHttpUtils.builder;

import com.cyvolix.okHttpUtils.request.OkHttpRequest;
import com.cyvolix.okHttpUtils.request.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Plain request builder: a GET when it has neither params nor files, a form POST with params, a
 * multipart POST when files are added.
 */
public class RequestBuilder extends BaseRequestBuilder {
    /**
     * Each entry is {name, fileName, file} in that order, and build casts the elements back by
     * index.
     */
    private final List<Object[]> files = new ArrayList<>();

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setParams(Map<String, String> params) {
        // The map is stored by reference and read only when build runs.
        this.urlParams = params;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder addFile(String name, String fileName, File file) {
        files.add(new Object[]{name, fileName, file});
        return this;
    }

    @Override
    public Request build() {
        return new OkHttpRequest(url, tag, urlParams, headers) {
            @Override
            protected RequestBody buildRequestBody() {
                if (files.isEmpty()) {
                    // An empty map counts the same as null, so {} still produces a GET.
                    if (params == null || params.isEmpty()) {
                        return null;
                    }
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Null values are sent as empty fields; for example {"q": null} posts q=.
                        form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                    return form.build();
                }
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                }
                for (Object[] f : files) {
                    // Every file is sent as application/octet-stream, whatever its real type; the
                    // file is read when OkHttp writes the body, not here.
                    multipart.addFormDataPart((String) f[0], (String) f[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
                }
                return multipart.build();
            }

            @Override
            protected okhttp3.Request buildRequest(RequestBody requestBody) {
                // A null body selects GET; builder already carries the url, tag and headers set by
                // the OkHttpRequest constructor.
                return requestBody == null ? builder.get().build() : builder.post(requestBody).build();
            }
        }.build();
    }
}
