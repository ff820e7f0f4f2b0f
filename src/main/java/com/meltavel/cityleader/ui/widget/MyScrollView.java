/*
 * Decides in onInterceptTouchEvent whether children get touches. While childTouched is false, the
 * scroll view takes every event itself, and otherwise it behaves like a plain ScrollView.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose children can be shut off from touches (while a guide is shown or the network
 * is down): with setChildTouched(false) every touch stays with the scroll view.
 */
public class MyScrollView extends ScrollView {

    /**
     * True by default, so children get touches as in a normal ScrollView.
     */
    private boolean childTouched = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect from the next touch event the scroll view sees.
     */
    public void setChildTouched(boolean childTouched) {
        this.childTouched = childTouched;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!childTouched) {
            // Intercepting every event, including ACTION_DOWN, keeps children from seeing the
            // gesture. The scroll view's own onTouchEvent still handles it, so scrolling still
            // works.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
