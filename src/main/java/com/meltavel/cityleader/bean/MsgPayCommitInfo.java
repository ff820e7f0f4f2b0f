/*
 * Payment request for a message plan: quantity, pay type and plan name.
 */
package com.meltavel.cityleader.bean;

public class MsgPayCommitInfo {
    public int num;
    public String payType;
    public String planName;
}
