/*
 * Wraps a list of fan entries for sending.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class SendFansList {
    public List<SelectObjInfo> list;
}
