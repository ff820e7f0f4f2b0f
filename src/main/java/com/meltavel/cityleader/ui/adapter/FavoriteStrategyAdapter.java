/*
 * Lists FavoriteStrategyInfo records as rows inflated from item_favorite_strategy, one per data
 * entry. Each row is a CollectedStrategyItem whose initViews and handleData bind nothing, so the
 * row count follows the data while the content comes from the layout alone.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.FavoriteStrategyInfo;

public class FavoriteStrategyAdapter extends SingleTypeAdapter<FavoriteStrategyInfo> {

    @Override
    public AdapterItem createItem(Object e) {
        return new CollectedStrategyItem();
    }

    class CollectedStrategyItem extends BaseAdapterItem<FavoriteStrategyInfo> {

        @Override
        public int getLayoutResId() {
            return R.layout.item_favorite_strategy;
        }

        @Override
        public void initViews(View view) {

        }

        @Override
        public void handleData(FavoriteStrategyInfo e, int position) {

        }
    }
}
