/*
 * Connects an ItemTouchHelper to an ItemTouchHelperAdapter, turning each drag step into adapter
 * calls and reporting when a row is picked up and released.
 */
package com.meltavel.cityleader.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meltavel.cityleader.ui.adapter.ItemTouchHelperAdapter;

/**
 * Touch helper callback that lets the rows of a vertical list be reordered by long-press drag.
 * The adapter swaps its data in onItemMove and notifies the view in onItemMoved; rows the adapter
 * refuses in canMove are neither dragged nor dropped on. Swiping is off.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags make the helper ignore this row, so a drag can never start from it.
        if (!adapter.canMove(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Checking the target as well stops a movable row from being dropped onto a fixed one;
        // returning false leaves both where they are.
        if (!adapter.canMove(target)) {
            return false;
        }
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Both positions are read before either call; the data move comes first so the
        // notification in onItemMoved sees the new order.
        adapter.onItemMove(from, to);
        adapter.onItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag start reaches onItemSelected; the idle state, which arrives with a null
        // holder on release, is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            adapter.onItemSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onItemClear(viewHolder);
    }
}
