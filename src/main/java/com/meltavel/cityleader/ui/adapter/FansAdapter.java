/*
 * Binds a list of FansInfo records into rows that each show an avatar and a nickname. createItem
 * returns a new FansItem for every row; initViews looks up the two views once per row, and
 * handleData fills them for each position, loading the avatar through Glide.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.FansInfo;

public class FansAdapter extends SingleTypeAdapter<FansInfo> {

    @Override
    public AdapterItem createItem(Object e) {
        // Every row uses the same item type, so the passed object is not consulted.
        return new FansItem();
    }

    class FansItem extends BaseAdapterItem<FansInfo> {

        ImageView avatarIv;
        TextView nicknameTv;

        @Override
        public int getLayoutResId() {
            return R.layout.item_fans;
        }

        @Override
        public void initViews(View view) {
            avatarIv = (ImageView) view.findViewById(R.id.civ_fans_item_avatar);
            nicknameTv = (TextView) view.findViewById(R.id.tv_fans_item_nickname);
        }

        @Override
        public void handleData(FansInfo e, int position) {
            // Blank avatar URLs show the placeholder, so a recycled row does not keep the previous
            // user's image.
            if (!Validator.isBlank(e.headimg)) {
                Glide.with(avatarIv.getContext()).load(e.headimg).into(avatarIv);
            } else {
                Glide.with(avatarIv.getContext()).load((String) null).placeholder(R.drawable.placeholder_image).into(avatarIv);
            }
            nicknameTv.setText(e.nickname);
        }
    }
}
