// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not rebuilt): makes overlay icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // No bitmap is decoded from the resource; only its id is kept.
        return new BitmapDescriptor(resourceId);
    }
}
