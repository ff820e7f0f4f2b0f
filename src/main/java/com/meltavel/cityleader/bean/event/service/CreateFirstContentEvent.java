/*
 * Immutable event pairing an item position with its new text; both values are fixed in the
 * constructor and have only getters.
 */
package com.meltavel.cityleader.bean.event.service;

/**
 * Edited text content for the item at a position of the create screen.
 */
public class CreateFirstContentEvent {
    private int position;
    private String content;

    public CreateFirstContentEvent(int position, String content) {
        this.position = position;
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }
}
