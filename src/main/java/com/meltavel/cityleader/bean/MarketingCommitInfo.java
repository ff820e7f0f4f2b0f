/*
 * Holds a marketing problem report: problem type, counselor name and detail text.
 */
package com.meltavel.cityleader.bean;

public class MarketingCommitInfo {
    public String marketingProblemType;
    public String counselorName;
    public String detail;
}
