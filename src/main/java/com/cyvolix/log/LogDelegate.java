package com.cyvolix.log;

/**
 * 在应用范围内的日志委托。Logger通过它实现整个应用程序范围内的日志。
 */

public interface LogDelegate {
    /**
     * 日志一个对象,  返回符号:{@code int}
     */
    int logThrowable(Throwable throwable);

    /**
     * 日志信息   返回符号:{@code int}
     */
    int logInfo(Object message, Object... args);

    /**
     * 日志警告 返回符号:{@code int}
     */
    int logWarning(Object message, Object... args);

    /**
     * 日志错误 返回符号:{@code int}
     */
    int logError(Object message, Object... args);

    /**
     * return  {@code String}
     */
    String describeCode(int errorCode);
}
