package com.meltavel.cityleader.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Callbacks a touch helper sends for dragging and swiping rows.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 数据源中的数据发生移位
     * 大部分情况下我们要在该方法中调用Collections.swap(mItems, fromPosition, toPosition);
     *
     * @param fromPosition item原来的位置
     * @param toPosition   item拖动后的位置
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 当Item被移除时调用
     *
     * @param position Item的位置
     */
    void onItemDismiss(int position);

    /**
     * Called alongside onItemMove. What separates the two is up to each implementation.
     */
    void onItemMoved(int fromPosition, int toPosition);

    boolean canMove(RecyclerView.ViewHolder vh);

    void onItemSelected(RecyclerView.ViewHolder vh);

    void onItemClear(RecyclerView.ViewHolder vh );

}
