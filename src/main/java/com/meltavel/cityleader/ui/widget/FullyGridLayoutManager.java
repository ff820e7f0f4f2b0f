/*
 * Makes a RecyclerView grid take the full height of its rows and leave vertical scrolling to its
 * parent.
 */
package com.meltavel.cityleader.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for a RecyclerView nested in a scrolling parent: the list wraps all of its
 * rows (auto measure) and does not scroll by itself, so the parent scrolls it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto measure lets a wrap_content RecyclerView size itself by laying out every row.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, vertical drags go to the scrolling parent.
        return false;
    }
}
