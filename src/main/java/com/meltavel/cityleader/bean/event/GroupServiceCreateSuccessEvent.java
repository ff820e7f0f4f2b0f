/*
 * Immutable event with one flag set in the constructor; there is no setter, and receivers read the
 * flag with isCreate.
 */
package com.meltavel.cityleader.bean.event;

/**
 * Posted after a group service was saved: true for a create, false for an update.
 */
public class GroupServiceCreateSuccessEvent {
    private boolean create;

    public GroupServiceCreateSuccessEvent(boolean create) {
        this.create = create;
    }

    public boolean isCreate() {
        return create;
    }
}
