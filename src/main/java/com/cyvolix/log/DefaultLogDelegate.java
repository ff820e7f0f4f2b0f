/*
 * Sends every log call to Android logcat under one fixed tag and returns logcat's result; error
 * codes are described as their decimal text. The info, warning and error paths all build their
 * message through format.
 */
package com.cyvolix.log;

import android.util.Log;

/**
 * The delegate Logger starts with: writes to logcat under one tag. The message is a format string
 * only when arguments are given.
 */
public class DefaultLogDelegate implements LogDelegate {
    static final String TAG = "cyvolix";

    public DefaultLogDelegate() {
    }

    @Override
    public int logThrowable(Throwable throwable) {
        // The throwable's string form becomes the message, and its full stack trace is attached.
        return Log.e(TAG, String.valueOf(throwable), throwable);
    }

    @Override
    public int logInfo(Object message, Object... args) {
        return Log.i(TAG, format(message, args));
    }

    @Override
    public int logWarning(Object message, Object... args) {
        return Log.w(TAG, format(message, args));
    }

    @Override
    public int logError(Object message, Object... args) {
        return Log.e(TAG, format(message, args));
    }

    @Override
    public String describeCode(int errorCode) {
        return String.valueOf(errorCode);
    }

    static String format(Object message, Object... args) {
        // A null message becomes the text "null".
        String s = String.valueOf(message);
        if (args != null && args.length > 0) {
            // With arguments, the message text is used as a java.util.Formatter pattern; for
            // example ("%d rows", 3) gives "3 rows", and a malformed pattern throws here.
            s = String.format(s, args);
        }
        return s;
    }
}
