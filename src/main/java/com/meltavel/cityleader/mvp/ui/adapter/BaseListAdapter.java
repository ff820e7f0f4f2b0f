/*
 * Holds a list of rows for a RecyclerView, reports its size, and on each bind attaches a row click
 * handler that forwards the row's item and position to an optional CityClickListener. Subclasses
 * create the holders and must call super.onBindViewHolder to keep that click handling.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<U extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<U> {

    List<T> items = new ArrayList<>();

    private CityClickListener<T> itemClickListener;

    /**
     * Must not be null, since getItemCount calls size on it.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(U u, final int position) {
        if (u.itemView != null) {
            u.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(items.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(CityClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public interface CityClickListener<T> {
        void onItemClick(T t, int postion);
    }

}
