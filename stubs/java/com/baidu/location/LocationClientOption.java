// Stand-in for the Baidu location SDK's LocationClientOption (not rebuilt): the location request settings.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
