/*
 * Fixed set of string constants in which each value field holds exactly the constant's own name,
 * so value equals name() for all five.
 */
package com.cyvolix.okHttpUtils.models;

/**
 * Problem types of a marketing question (sent as marketingProblemType); the value is the constant
 * name.
 */
public enum MarketingCommitType {
    AS_ASSIST("AS_ASSIST"),
    APP_USR("APP_USR"),
    GROUP_EXTEND("GROUP_EXTEND"),
    POSTER("POSTER"),
    SHARE("SHARE");

    public final String value;

    MarketingCommitType(String value) {
        this.value = value;
    }
}
