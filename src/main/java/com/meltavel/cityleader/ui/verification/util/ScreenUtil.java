/*
 * Returns the width in pixels from the context's resource display metrics. getDisplayWidth gives
 * exactly the same value.
 */
package com.meltavel.cityleader.ui.verification.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }
}
