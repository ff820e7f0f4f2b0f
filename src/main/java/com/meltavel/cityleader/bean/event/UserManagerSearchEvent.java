/*
 * Search event with a write-off type filter defaulting to ALL and a search value.
 */
package com.meltavel.cityleader.bean.event;

public class UserManagerSearchEvent {
    public String writeOffType = "ALL";
    public String searchValue;
}
