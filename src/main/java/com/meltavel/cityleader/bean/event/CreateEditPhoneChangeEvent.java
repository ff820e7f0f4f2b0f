/*
 * Event carrying a photo action code, a file path and a list position; the action defaults to
 * DELETE.
 */
package com.meltavel.cityleader.bean.event;

public class CreateEditPhoneChangeEvent {
    public static final int DELETE = 0;
    public static final int CHANGE = 1;
    public static final int TAKE_PHOTE = 2;
    public String filePath;
    public int changeStatus = 0;
    public int pos;
}
