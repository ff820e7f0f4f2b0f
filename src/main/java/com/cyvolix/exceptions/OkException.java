/*
 * Checked exception with an integer code field; fail throws IllegalArgumentException with the
 * message.
 */
package com.cyvolix.exceptions;

public class OkException extends Exception {

    private static final long serialVersionUID = 1L;
    private int exceptionCode = 0;

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
