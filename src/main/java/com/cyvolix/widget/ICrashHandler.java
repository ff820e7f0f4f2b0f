/*
 * Declares a callback that receives a throwable to report.
 */
package com.cyvolix.widget;

public interface ICrashHandler {
    public void handlerReport(Throwable ex);
}
