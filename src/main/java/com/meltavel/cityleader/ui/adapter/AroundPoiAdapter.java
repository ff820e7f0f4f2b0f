/*
 * Binds map PoiInfo results to two-line platform rows, with the name on top and the address below,
 * and colours the selected row's name. setNewList swaps the list and the selection together and
 * redraws.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Places around the map centre: name and address a row; the selected row is highlighted
 * (-1 = none).
 */
public class AroundPoiAdapter extends BaseAdapter {

    private Context context;
    private List<PoiInfo> pois;
    /**
     * This is an index into the current list. It is not adjusted when the list changes, which is
     * why setNewList takes the new selection along with the new list.
     */
    private int selected = -1;

    public AroundPoiAdapter(Context context, List<PoiInfo> pois) {
        this.context = context;
        // The list is kept as given; null becomes an empty list.
        this.pois = pois == null ? new ArrayList<PoiInfo>() : pois;
    }

    public void setNewList(List<PoiInfo> list, int selected) {
        this.pois = list == null ? new ArrayList<PoiInfo>() : list;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(android.R.id.text1);
        TextView addressTv = (TextView) convertView.findViewById(android.R.id.text2);
        PoiInfo info = pois.get(position);
        nameTv.setText(info.name);
        addressTv.setText(info.address);
        // The colour is set on every bind, selected or not, so a recycled row that was once
        // selected does not keep the highlight. The row at selected gets #2bb673 and every other
        // row #333333.
        nameTv.setTextColor(position == selected ? Color.parseColor("#2bb673") : Color.parseColor("#333333"));
        return convertView;
    }
}
