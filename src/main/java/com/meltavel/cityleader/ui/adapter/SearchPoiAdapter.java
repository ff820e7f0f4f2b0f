/*
 * Lists places in a ListView using the platform two-line row: text1 gets the place name and text2
 * its address. Count, items and ids come straight from the caller's list. A null list gives an
 * empty list view.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavel.cityleader.bean.LocationBean;

import java.util.List;

/**
 * Places found by a city search: name and address a row. The list is shared with the screen,
 * which refills it and calls notifyDataSetChanged.
 */
public class SearchPoiAdapter extends BaseAdapter {

    private Context context;
    private List<LocationBean> locations;

    public SearchPoiAdapter(Context context, List<LocationBean> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public LocationBean getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a place, and changes
        // meaning when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled rows are reused as they are. Both texts are set on
        // every call, so a recycled row never shows the previous place.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        LocationBean location = locations.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(location.getLocName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(location.getAddStr());
        return convertView;
    }
}
