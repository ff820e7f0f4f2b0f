// Stand-in for the Baidu map SDK's SDKInitializer (not rebuilt): there is no map service to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
