// Stand-in for the Baidu search SDK's GeoCodeResult (not rebuilt): an address-to-point result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;

    public GeoCodeResult() {
    }

    public LatLng getLocation() {
        return location;
    }
}
