/*
 * Event holding a class name fixed at construction; it has no setter, so the target cannot change
 * after the event is posted.
 */
package com.meltavel.cityleader.bean.event;

/**
 * Asks the screen whose simple class name matches to finish.
 */
public class ActivityFinishEvent {
    private String className;

    public ActivityFinishEvent(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
