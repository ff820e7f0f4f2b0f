/*
 * Feeds an adapter-backed list from a list of items, and each row keeps its AdapterItem holder in
 * the row's tag. getView creates a holder and inflates its layout only when no convertView is
 * passed. Otherwise it reuses the tagged holder, so handleData is the only step that runs for
 * every position. Subclasses supply createItem. All rows report view type 0 here, while
 * viewTypeCount only sets how many view types getViewTypeCount reports.
 */
package com.cyvolix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.adapter.util.IAdapter;

import java.util.List;

/**
 * List adapter whose rows are {@link AdapterItem}s from {@link #createItem(Object)}. A new row is
 * inflated from the item's layout, then bindViews and setViews run once; handleData runs for every
 * position shown.
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements IAdapter<T> {
    private List<T> data;
    private final int viewTypeCount;

    public CommonAdapter(List<T> data, int viewTypeCount) {
        this.data = data;
        // Counts below 1 become 1, because BaseAdapter needs at least one view type; for example 0
        // or -3 both give 1.
        this.viewTypeCount = viewTypeCount < 1 ? 1 : viewTypeCount;
    }

    /**
     * Keeps this very list (it is not copied) and refreshes the views.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can start with null and get its list later
        // through setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount there is no null check here; getView calls this for every position it
        // shows.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, and getView passes that to createItem; a subclass must
        // override both to vary row layouts.
        return 0;
    }

    @Override
    public abstract AdapterItem createItem(Object type);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem item;
        if (convertView == null) {
            item = createItem(getItemViewType(position));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            item.bindViews(convertView);
            item.setViews();
            // The holder is stored on the row, so a recycled convertView gives it back without
            // inflating or binding again.
            convertView.setTag(item);
        } else {
            item = (AdapterItem) convertView.getTag();
        }
        // This runs for new and recycled rows alike, so anything set for one position must be
        // overwritten here for the next.
        item.handleData(getItem(position), position);
        return convertView;
    }
}
