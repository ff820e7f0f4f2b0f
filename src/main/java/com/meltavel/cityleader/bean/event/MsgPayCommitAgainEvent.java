/*
 * Carries no data; only its type distinguishes this event from others.
 */
package com.meltavel.cityleader.bean.event;

public class MsgPayCommitAgainEvent {   //再次提交
}
