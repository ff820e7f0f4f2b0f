/*
 * Writes formatted messages to Android's log, filtered by one process-wide minimum level that init
 * sets from whether the app is debuggable. Each of d, w and e checks that level, turns the message
 * into a string, applies String.format when arguments are given, and hands the result to println.
 * In debug builds getTag appends the caller's file and line, found by walking the current stack,
 * while in release builds only the static tag is used. Call init once at startup so the level
 * matches the build.
 */
package com.cyvolix.utils.Lg;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.cyvolix.util.StringHelper;

public class LgImpl implements com.cyvolix.utils.Lg.LgInterface {

    /**
     * Stays VERBOSE until init runs, so every call logs before then.
     */
    protected static int minimumLogLevel = Log.VERBOSE;

    /**
     * The Application's package name
     */
    protected static String packageName = "";

    protected static String tag = "";

    /**
     * This should be called upon application startup
     * @param context
     */
    public static void init(Application context) {
        try {
            packageName = context.getPackageName();

            int appFlags = context.getPackageManager().getApplicationInfo(packageName, 0).flags;

            boolean debug = (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // ASSERT is above ERROR, so in release builds d, w and e all return 0 without logging.
            minimumLogLevel = debug ? Log.VERBOSE : Log.ASSERT;

            new LgImpl().d("Configuring Logging, minimum log level is %s", new LgImpl().logLevelToString(minimumLogLevel));

        } catch (Exception e) {
            // A RuntimeException thrown while logging the failure is swallowed, so init itself
            // never throws.
            try {
                // packageName could be empty so leave it blank
                new LgImpl().e(packageName, "Error configuring logger", e);
            } catch (java.lang.RuntimeException ex) {
                // ignore
            }
        }
    }

    @Override
    public int d(Object message, Object... args) {
        // Returns 0 when filtered, otherwise the value from println.
        if (this.getLoggingLevel() > Log.DEBUG) return 0;
        String s = StringHelper.toStringOf(message);
        s = formatArgs(s, args);
        return this.println(Log.DEBUG, s);
    }

    @Override
    public int w(Object message, Object... args) {
        if (this.getLoggingLevel() > Log.WARN) return 0;
        String s = StringHelper.toStringOf(message);

        s = formatArgs(s, args);
        return this.println(Log.WARN, s);
    }

    @Override
    public int e(Object message, Object... args) {
        if (this.getLoggingLevel() > Log.ERROR) return 0;
        String s = StringHelper.toStringOf(message);
        s = formatArgs(s, args);
        return this.println(Log.ERROR, s);
    }

    @Override
    public String logLevelToString(int loglevel) {
        switch(loglevel) {
            case Log.ASSERT:
                return "ASSERT";
            case Log.DEBUG:
                return "DEBUG";
            case Log.ERROR:
                return "ERROR";
            case Log.WARN:
                return "WARN";
            case Log.INFO:
                return "INFO";
            case Log.VERBOSE:
                return "VERBOSE";
            default:
                return "UNKNOWN";
        }
    }

    // builds "(File.java:line)" for the calling frame
    public String getTraceElement (){
        // The frame used is one past the first non-LgImpl frame found from position 3: if that
        // frame is at 6, the offset is 5 and the index is 7.
        final int methodCount = 2;
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        final int stackOffset = getStackOffset(traces) ;
        StringBuilder builder = new StringBuilder();
        final int index = methodCount + stackOffset;
        // If the index runs past the stack, the result is an empty string.
        if (index < traces.length) {
            builder.append("(")
                    .append(traces[index].getFileName())
                    .append(":")
                    .append(traces[index].getLineNumber())
                    .append(")");
        }
        return builder.toString();
    }

    private int getStackOffset(StackTraceElement[] trace) {
        int i;
        for (i = 3; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals(LgImpl.class.getName())) {
                // The pre-decrement returns the position of the last LgImpl frame.
                return --i;
            }
        }
        return -1;
    }

    public int getLoggingLevel() {
        return LgImpl.minimumLogLevel;
    }

    public int println(int priority, String msg) {
        return Log.println(priority, this.getTag(), this.processMessage(msg));
    }

    @SuppressWarnings("unused")
    protected String processMessage(String msg) {
        // set to string
        if(this.getLoggingLevel() <= Log.DEBUG){
        	// Concatenating with an empty string turns a null message into the text "null".
        	msg = ""+msg;
        }
        return msg;
    }

    @SuppressWarnings("unused")
    protected String getTag() {
        if(this.getLoggingLevel() <= Log.DEBUG){
        	// tag is empty by default, so the tag is then just "(File.java:line)".
        	return tag + getTraceElement();
        }else{
        	return tag;
        }

    }

    protected String formatArgs(String s, Object... args) {
        // With no arguments the message is left as it is, so a literal '%' in it is not parsed as
        // a format specifier.
        if (args == null || args.length != 0) {
            s = String.format(s, args);
        }
        return s;
    }
}
