/*
 * Builds the request URL from the query parameters and hands the request to
 * EncryptedParamsRequest, which puts the extra parameters in the POST body.
 */
package com.meltavel.cityleader.util;

import com.cyvolix.okHttpUtils.builder.BaseRequestBuilder;
import com.cyvolix.okHttpUtils.request.Request;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder extends BaseRequestBuilder {

    private HashMap<String, Object> params;

    public Request build() {
        this.url = buildUrl();
        return new EncryptedParamsRequest(url, tag, headers, urlParams, params).build();
    }

    /**
     * Every parameter except oskey goes into the query, while build still passes the full map,
     * oskey included, to the request that uses it as the encryption key. The trailing separator is
     * then removed: base with plat=1 and oskey=k becomes base?plat=1&, then base?plat=1. With no
     * parameters the added ? is removed, leaving the URL as given. Values are appended without URL
     * encoding.
     */
    protected String buildUrl() {
        StringBuilder sb = new StringBuilder();
        if (url.indexOf("?") > -1) {
            sb.append(url + "&");
        } else {
            sb.append(url + "?");
        }

        if (urlParams != null && !urlParams.isEmpty()) {
            for (String key : urlParams.keySet()) {
                if (!key.equalsIgnoreCase("oskey"))
                    if (key.equalsIgnoreCase("plat")) {
                        sb.append(key).append("=").append(urlParams.get(key)).append("&");
                    } else {
                        sb.append(key).append("=").append(urlParams.get(key)).append("&");
                    }
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public RequestBuilder setUrl(final String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setParams(final Map<String, String> params) {
        this.urlParams = params;
        return this;
    }

    public RequestBuilder setHeaders(final Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setExtraParams(HashMap<String, Object> params) {
        this.params = params;
        return this;
    }


}
