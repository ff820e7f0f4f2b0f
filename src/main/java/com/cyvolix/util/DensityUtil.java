/*
 * Converts a dp size to whole pixels using the screen density of the context's resources.
 */
package com.cyvolix.util;

import android.content.Context;

/**
 * dp to pixel conversion with the screen density.
 */
public class DensityUtil {

    /**
     * Pixels for dp on this screen, rounded: dp * density + 0.5, truncated.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * density + 0.5f);
    }
}
