// Stand-in for the Baidu map SDK's MapStatus (not rebuilt): the map's centre point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
