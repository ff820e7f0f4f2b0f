/*
 * A Throwable whose message gets a fixed prefix marking manually reported errors.
 */
package com.meltavel.cityleader.mvp.utils;

public class BuglyException extends Throwable {
  public BuglyException(String message) {
    super("report manually -->" + message);
  }
}
