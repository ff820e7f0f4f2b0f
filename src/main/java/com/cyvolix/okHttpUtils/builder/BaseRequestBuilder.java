/*
 * Holds the url, tag, headers and params that a concrete builder fills in before its build turns
 * them into a Request.
 */
package com.cyvolix.okHttpUtils.builder;

import com.cyvolix.okHttpUtils.request.Request;

import java.util.Map;

/**
 * Common fields of the request builders.
 */
public abstract class BaseRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> urlParams;

    public abstract Request build();
}
