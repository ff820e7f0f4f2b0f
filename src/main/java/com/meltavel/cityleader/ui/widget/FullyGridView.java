/*
 * Makes a GridView lay out every cell at full height instead of scrolling, by widening only the
 * height spec in onMeasure. Its constructors pass straight through to GridView.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its cells so it shows in full inside a scrolling parent.
 */
public class FullyGridView extends GridView {

    public FullyGridView(Context context) {
        super(context);
    }

    public FullyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry lets the grid take its full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. MAX_VALUE >> 2 is 536870911, which fits in the
        // spec's 30 size bits, so the mode bits are not overwritten.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
