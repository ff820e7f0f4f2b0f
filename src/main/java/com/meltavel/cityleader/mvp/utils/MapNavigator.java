/*
 * One shared instance, created lazily under a lock, opens a map view for a coordinate through
 * navigate.
 */
package com.meltavel.cityleader.mvp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows a place on a map: a map app installed on the device is opened on the point (geo: link);
 * without one, the web map marker page opens in the browser.
 */
public class MapNavigator {

    private static MapNavigator instance;

    public static synchronized MapNavigator getInstance() {
        if (instance == null) {
            instance = new MapNavigator();
        }
        return instance;
    }

    public void navigate(Activity activity, String name, double lat, double lng) {
        // A null name becomes empty so that the label never reads "null".
        String label = name == null ? "" : name;
        // The label is URI-encoded and placed after the coordinates in q. For lat 30.5, lng 114.3
        // and name "Park A" this gives geo:30.5,114.3?q=30.5,114.3(Park%20A).
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(label) + ")"));
        // resolveActivity returns null when no installed app handles the geo link. Only then is
        // the web marker link used, with the same label as both title and content.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/marker?location="
                    + lat + "," + lng + "&title=" + Uri.encode(label) + "&content=" + Uri.encode(label)
                    + "&output=html"));
        }
        activity.startActivity(intent);
    }
}
