/*
 * Event carrying the index of the time entry to change.
 */
package com.meltavel.cityleader.bean.event.service;

public class CreateSecondTimeSetEvent {
    // 修改详细时间number
    public int index;

    public CreateSecondTimeSetEvent() {
    }
}
