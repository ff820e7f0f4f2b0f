/*
 * Cookie jar: OkHttp calls saveFromResponse after each reply and loadForRequest before each
 * request. When a CookieStore is given, both calls go straight to it. Otherwise, with inMemory on,
 * a map keyed by host keeps the newest cookie for each name, and loads filter that map by expiry
 * and URL match. Both methods are synchronized, so the map is guarded by this object's lock.
 */
package com.cyvolix.okHttpUtils.body;

import com.cyvolix.okHttpUtils.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the shared client. Cookies go to the given store; with no store and inMemory set
 * they are kept per host for the life of the process, otherwise they are dropped.
 */
public class RequestBody implements CookieJar {
    private final CookieStore cookieStore;
    private final boolean inMemory;
    /**
     * Keyed only by url.host(); domain and path are checked later, when cookies are loaded.
     */
    private final Map<String, List<Cookie>> memory = new HashMap<>();

    public RequestBody(CookieStore cookieStore, boolean inMemory) {
        this.cookieStore = cookieStore;
        this.inMemory = inMemory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookieStore != null) {
            cookieStore.add(url, cookies);
        } else if (inMemory) {
            List<Cookie> kept = memory.get(url.host());
            if (kept == null) {
                kept = new ArrayList<>();
                memory.put(url.host(), kept);
            }
            for (Cookie cookie : cookies) {
                // Walks backwards so that remove(i) cannot shift entries not yet visited. Every
                // kept cookie with the same name is dropped, whatever its domain or path, before
                // the new one is added.
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (kept.get(i).name().equals(cookie.name())) {
                        kept.remove(i);
                    }
                }
                kept.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.get(url);
            // A null from the store becomes an empty list, because OkHttp expects a non-null list.
            return cookies == null ? new ArrayList<Cookie>() : cookies;
        }
        // This path also runs when inMemory is off; the map then stays empty, so the result is
        // always empty.
        List<Cookie> result = new ArrayList<>();
        List<Cookie> kept = memory.get(url.host());
        if (kept != null) {
            // Expired cookies stay in the map and are only skipped here; a cookie with expiresAt
            // 1000 is left out once the clock passes 1000 ms.
            long now = System.currentTimeMillis();
            for (Cookie cookie : kept) {
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
