/*
 * Saves cookies under a URL and returns the cookies kept for a URL.
 */
package com.cyvolix.okHttpUtils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void add(HttpUrl uri, List<Cookie> cookies);

    List<Cookie> get(HttpUrl uri);

}
