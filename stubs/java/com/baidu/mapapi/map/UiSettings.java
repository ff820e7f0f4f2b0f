// Stand-in for the Baidu map SDK's UiSettings (not rebuilt): gesture switches of the (empty) map.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
