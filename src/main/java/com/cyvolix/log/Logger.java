package com.cyvolix.log;

/**
 * @describe 日志的整个应用范围内。它委托给LogDelegate实现。
 */

public final class Logger {
    /**
     * Every static method forwards to this one delegate, so replacing it changes logging for the
     * whole application at once.
     */
    protected static LogDelegate delegate = new DefaultLogDelegate();

    /**
     * 记录一个对象
     */
    public static int logThrowable(Throwable thr) {
        return delegate.logThrowable(thr);
    }

    /**
     * 记录 类型:信息
     */
    public static int logInfo(Object obj, Object... args) {
        return delegate.logInfo(obj, args);
    }

    /**
     * 记录 类型:警告
     */
    public static int logWarning(Object obj, Object... args) {
        return delegate.logWarning(obj, args);
    }

    /**
     * 记录 类型:错误
     */
    public static int logError(Object obj, Object... args) {
        return delegate.logError(obj, args);
    }

    /**
     * 形容错误
     */
    public static String describeCode(int errorCode) {
        return delegate.describeCode(errorCode);
    }

    /**
     * One line at info level. The text is written as it is, never used as a format.
     */
    public static void log(String msg) {
        delegate.logInfo(msg);
    }

    /**
     * One line at info level: "tag: msg". Neither part is used as a format.
     */
    public static void log(String tag, String msg) {
        delegate.logInfo("%s: %s", tag, msg);
    }

    public static void debug(String msg) {
        delegate.logInfo(msg);
    }

    public static void debug(String tag, String msg) {
        delegate.logInfo("%s: %s", tag, msg);
    }

    public static void error(String msg) {
        delegate.logError(msg);
    }

    public static void error(String tag, String msg) {
        delegate.logError("%s: %s", tag, msg);
    }
}
