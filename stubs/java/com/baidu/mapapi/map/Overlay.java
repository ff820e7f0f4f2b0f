// Stand-in for the Baidu map SDK's Overlay (not rebuilt): something added to the (empty) map.
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
