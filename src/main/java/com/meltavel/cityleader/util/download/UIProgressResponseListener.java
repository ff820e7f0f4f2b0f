/*
 * Takes progress on whatever thread reads the body and reposts each report to the main looper,
 * where subclasses get the reports in the order posted.
 */
package com.meltavel.cityleader.util.download;

import android.os.Handler;
import android.os.Looper;

/**
 * A ProgressResponseListener whose progress is handed on on the main thread.
 */
public abstract class UIProgressResponseListener implements ProgressResponseListener {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        // The values are captured at call time, so each posted report keeps its own numbers.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
