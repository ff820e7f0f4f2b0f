/*
 * Verification states, each holding an uppercase code without the underscore.
 */
package com.meltavel.cityleader.bean.enums;

/**
 * 验证状态
 */
public enum VerifyStatus {
    WAIT_VERIFY("WAITVERIFY"), NO_PASS("NOPASS");

    public String name;

    VerifyStatus(String name) {
        this.name = name;
    }
}
