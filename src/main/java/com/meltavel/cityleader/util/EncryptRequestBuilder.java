/*
 * Gathers the parts of an encrypted request through chained setters and, on build, hands them all
 * to a new EncryptRequest whose own build produces the Request. Only body is held here; url,
 * params, headers and tag go into inherited fields.
 */
package com.meltavel.cityleader.util;

import com.cyvolix.okHttpUtils.builder.BaseRequestBuilder;
import com.cyvolix.okHttpUtils.request.Request;

import java.util.Map;

/**
 * Builds an EncryptRequest: url, query params, body map and the protocol headers (which must hold
 * "oskey" and "skey").
 */
public class EncryptRequestBuilder extends BaseRequestBuilder {
    private Map<String, Object> body;

    /**
     * Each setter keeps the object it is given and replaces whatever an earlier call set, so maps
     * are never merged.
     */
    public EncryptRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public EncryptRequestBuilder params(Map<String, String> params) {
        this.urlParams = params;
        return this;
    }

    public EncryptRequestBuilder body(Map<String, Object> body) {
        this.body = body;
        return this;
    }

    public EncryptRequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public EncryptRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public Request build() {
        return new EncryptRequest(url, tag, urlParams, headers, body).build();
    }
}
