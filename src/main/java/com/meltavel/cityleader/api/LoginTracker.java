/*
 * Holds the current user id in a static volatile field, so a value set on one thread is seen by
 * reads on other threads; null is stored as empty.
 */
package com.meltavel.cityleader.api;

/**
 * Keeps the id (openId) the logged-in user is known by to push and tracking; "" when logged out.
 */
public class LoginTracker {
    private static volatile String userId = "";

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    /**
     * Called after a login that did not go through AccountApi.login (e.g. WeChat).
     */
    public static void onLogin(String id) {
        setUserId(id);
    }

    public static String getUserId() {
        return userId;
    }
}
