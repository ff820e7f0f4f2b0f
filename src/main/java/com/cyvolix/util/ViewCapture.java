/*
 * Renders a view's current drawing into a fresh bitmap and returns it.
 */
package com.cyvolix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a laid-out view into a bitmap.
 */
public class ViewCapture {

    public ViewCapture() {
    }

    /**
     * A new ARGB_8888 bitmap of the view's size (at least 1x1) with the view drawn into it.
     */
    public Bitmap capture(View view) {
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is raised to at least 1.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
