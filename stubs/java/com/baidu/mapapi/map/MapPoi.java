// Stand-in for the Baidu map SDK's MapPoi (not rebuilt): a tapped map point of interest (never sent).
package com.baidu.mapapi.map;

public class MapPoi {
}
