// Stand-in for the Baidu search SDK's PoiIndoorResult (not rebuilt): an indoor POI result (never sent here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
