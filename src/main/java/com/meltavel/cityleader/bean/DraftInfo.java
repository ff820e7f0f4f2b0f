/*
 * Pairs a travel line id with its draft id.
 */
package com.meltavel.cityleader.bean;

public class DraftInfo {
    public String travelLineId;
    public String draftId;
}
