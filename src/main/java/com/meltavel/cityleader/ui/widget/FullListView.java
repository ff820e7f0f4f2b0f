/*
 * A ListView that measures itself tall enough for all its rows instead of scrolling, by replacing
 * the height spec.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullListView extends ListView {

    public FullListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public FullListView(Context context)
    {
        super(context);
    }
 
    /**
     * 通过对特定参数的改变，能够合理的让ListView尽可能的显示更多的数据项，使其完全展开
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The top two bits of a MeasureSpec hold the mode, so the size must fit in the lower 30
        // bits: MAX_VALUE >> 2 is 536870911. AT_MOST with that cap lets the list measure every
        // child and report their full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
