// Stand-in for the Baidu search SDK's PoiResult (not rebuilt): a POI list result. The stand-in PoiSearch
// only makes failed ones (no POIs).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    public PoiResult() {
    }

    PoiResult(ERRORNO error) {
        super(error);
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
