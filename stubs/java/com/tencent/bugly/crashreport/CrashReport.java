// Stand-in for the Bugly SDK's CrashReport (not rebuilt): crash reports record nothing and send nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /**
     * No crash handler is installed here, unlike Bugly's init, which catches uncaught exceptions.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void postCatchedException(Throwable thr) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void setUserId(String userId) {
    }
}
