/*
 * Declares logging calls that each take a message object plus optional format arguments and return
 * an int, plus a lookup from level to name.
 */
package com.cyvolix.utils.Lg;

/**
 * Logging Interface
 *
 *
 */
public interface LgInterface {


    /**
     * Used for development, also filtered out in production apks
     * @param s
     */
    public int d(Object s, Object... args);

    /**
     * Stuff that hasn't been tested, could go wrong but isn't a "coding" problem, possible user error
     * @param s
     * @param args
     */
    public int w(Object s, Object... args);

    /**
     * Obvious events where a coding/compiling error has taken place.
     * @param s
     * @param args
     */
    public int e(Object s, Object... args);

    /**
     * Returns a readable name for a numeric log level.
     */
    public String logLevelToString(int loglevel);
}
