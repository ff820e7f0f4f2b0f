// Stand-in for the Baidu search SDK's PoiDetailResult (not rebuilt): details of one POI (never sent here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private String name;
    private String address;
    private String uid;
    private LatLng location;

    public PoiDetailResult() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getUid() {
        return uid;
    }

    public LatLng getLocation() {
        return location;
    }
}
