/*
 * Carries a single recommendation code string to submit.
 */
package com.meltavel.cityleader.bean;

public class CommitRecCodeInfo {
    public String code;
}
