/*
 * Plain holder for a version string and an imei string, with getters and setters and no checks;
 * both fields stay null until they are set.
 */
package com.cyvolix.okHttpUtils.models;

/**
 * Device facts sent as JSON in the "plat" header of every request, e.g. {"version":"123","imei":"..."}.
 */
public class PlatformInfo {
    private String version;
    private String imei;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
