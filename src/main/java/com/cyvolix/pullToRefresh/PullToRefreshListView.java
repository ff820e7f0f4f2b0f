/*
 * ListView version of the pull container: createRefreshableView makes a ListView with
 * android.R.id.list, and setAdapter and setOnItemClickListener forward to it. The two readiness
 * checks read the list's laid-out rows. Start is ready when the first row is at the top edge, and
 * end when the last row's bottom sits inside the bottom padding. A list with no adapter, no items
 * or no laid-out rows is ready both ways. setEmptyView places the empty view in the wrapper frame
 * over the list and hands it to ListView, which toggles which of the two is visible.
 */
package com.cyvolix.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: pull down at the first row to refresh, pull up at the last
 * row to load more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * The empty view this widget placed in the wrapper, kept so the next call can remove it.
     */
    private View currentEmptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The framework list id, so the list can be found by that id with findViewById.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Shows the view instead of the list while the adapter is empty. Replaces an earlier empty view
     * and takes the view out of any parent it has.
     */
    public void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // Removed only if it is still in the wrapper; if it has been moved elsewhere, it is left
        // there.
        if (currentEmptyView != null && currentEmptyView.getParent() == wrapper) {
            wrapper.removeView(currentEmptyView);
        }
        currentEmptyView = newEmptyView;
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Null clears the list's empty view as well; otherwise ListView shows or hides the two
        // views as the adapter empties or fills.
        getRefreshableView().setEmptyView(newEmptyView);
    }

    private boolean isListEmpty() {
        Adapter adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.isEmpty();
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // No adapter, no items or no laid-out rows all count as ready, so an empty list can still
        // be pulled in any enabled direction.
        if (isListEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // For example, if position 3 is the first visible, the list is scrolled down and not
        // ready.
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        // Ready only when the first row's top is not above the top padding; with padding 0, a top
        // of 0 is ready and -5 is not.
        return first != null && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (isListEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int lastIndex = list.getCount() - 1;
        // The last position must be on screen first.
        if (list.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Its bottom must also not pass the bottom padding; with height 800 and padding 0, a
        // bottom of 800 is ready and 810 is not.
        return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
