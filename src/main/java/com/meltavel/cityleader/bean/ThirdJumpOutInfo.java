/*
 * Request carrying only a third-party identification string.
 */
package com.meltavel.cityleader.bean;

public class ThirdJumpOutInfo {

    public String identification;
}
