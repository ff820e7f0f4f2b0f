/*
 * Enum with only ALL; its value field holds the string that is sent in its place.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * Order status filter; the server receives {@link #value}.
 */
public enum OrderStatus {
    ALL("all");

    public final String value;

    OrderStatus(String value) {
        this.value = value;
    }
}
