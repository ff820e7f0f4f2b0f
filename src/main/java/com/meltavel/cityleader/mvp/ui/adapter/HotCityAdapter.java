/*
 * Shows cities as bordered text cells on top of BaseListAdapter. onCreateViewHolder inflates
 * layout_text_with_border_gray into a HotCityHolder. onBindViewHolder goes through bindHolder,
 * which first lets the base class attach the click handler and then writes the city name from the
 * inherited items list.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.City;

public class HotCityAdapter extends BaseListAdapter<HotCityAdapter.HotCityHolder, City> {

    @Override
    public HotCityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(HotCityHolder hotCityHolder, int position) {
        bindHolder(hotCityHolder, position);
    }

    public HotCityHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_text_with_border_gray, null);
        HotCityHolder holder = new HotCityHolder(view);
        return holder;
    }

    public void bindHolder(HotCityHolder holder, int position) {
        // Calling super keeps the base row click listener; without it the cell would not report
        // clicks.
        super.onBindViewHolder(holder, position);
        City cityEntity = items.get(position);
        // A null or empty name leaves whatever text the cell already shows.
        if (!TextUtils.isEmpty(cityEntity.city)) {
            holder.tvCity.setText(cityEntity.city);
        }
    }

    static class HotCityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_location_city) TextView tvCity;

        public HotCityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
