/*
 * Overrides only onTouchEvent, so the text view never consumes a touch. Its constructors pass
 * straight through to TextView.
 */
package com.meltavel.cityleader.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A label that takes no touches, so a tap on it goes to the row under it.
 */
public class NoTouchTextView extends TextView {

    public NoTouchTextView(Context context) {
        super(context);
    }

    public NoTouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false even for ACTION_DOWN, so this view never becomes the touch target. A click
        // listener set on it would never fire.
        return false;
    }
}
