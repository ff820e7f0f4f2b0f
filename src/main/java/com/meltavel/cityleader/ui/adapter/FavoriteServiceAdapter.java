/*
 * Lists ServiceIntro records as rows inflated from item_favorite_service, one per data entry. Each
 * row is a FavoriteServiceItem whose initViews and handleData bind nothing, so every row shows
 * only what the layout itself contains.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceIntro;

public class FavoriteServiceAdapter extends SingleTypeAdapter<ServiceIntro>{

    @Override
    public AdapterItem createItem(Object e) {
        return new FavoriteServiceItem();
    }


    class FavoriteServiceItem extends BaseAdapterItem<ServiceIntro> {

        @Override
        public int getLayoutResId() {
            return R.layout.item_favorite_service;
        }

        @Override
        public void initViews(View view) {

        }

        @Override
        public void handleData(ServiceIntro e, int position) {

        }
    }
}
