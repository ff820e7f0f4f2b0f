/*
 * Shows past services with cover image, title, order, view and share counts, and an optional
 * creation time. Tapping a whole row passes the item and its position to the inherited
 * mOnItemClickListener, if one is set.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class ServicePastAdapter extends SingleTypeAdapter<ServiceIntro> {

    @Override
    public AdapterItem createItem(Object o) {
        return new ServiceItem();
    }

    class ServiceItem extends BaseAdapterItem<ServiceIntro> {
        private ImageView mIvImgTitle;
        private TextView mTvTitleItem;
        private TextView mTvOrderCount;
        private TextView mTvSeeCount;
        private TextView mTvShareCount;
        private ImgTextView mTimeView;
        /**
         * Kept from initViews so handleData can attach the row click to the whole item.
         */
        View root;

        @Override
        public int getLayoutResId() {
            return R.layout.item_past_service;
        }


        @Override
        public void initViews(View  root) {
            // Saving root here is what lets the later click setup reach the item's outer view.
            this.root=root;
            mIvImgTitle = (ImageView) root.findViewById(R.id.iv_img_item);
            mTvTitleItem = (TextView) root.findViewById(R.id.tv_title_item);
            mTvOrderCount = (TextView) root.findViewById(R.id.tv_order_count);
            mTvSeeCount = (TextView) root.findViewById(R.id.tv_see_count);
            mTvShareCount = (TextView) root.findViewById(R.id.tv_share_count);
            mTimeView=(ImgTextView)root.findViewById(R.id.service_item_create_time);
        }
        @Override
        public void handleData(final ServiceIntro item, final int position) {
            Glide.with(mIvImgTitle.getContext())
                    .load(item.displayImg)
                    .centerCrop()
                    .placeholder(R.drawable.default_img_rangle)
                    .into(mIvImgTitle);
            mTvTitleItem.setText(String.valueOf(item.lineName));
            // Each count is turned into text before display, so a count of 42 shows as "42".
            mTvOrderCount.setText(String.valueOf(item.saleNum));
            mTvSeeCount.setText(String.valueOf(item.viewNum));
            mTvShareCount.setText(String.valueOf(item.shareNum));
            // A blank creation time hides the time view; otherwise it is filled in and shown
            // again, since a reused view may have been hidden.
            if(Validator.isBlank(item.createTime)){
                mTimeView.setVisibility(View.GONE);
            }else {
                mTimeView.setText(item.createTime);
                mTimeView.setVisibility(View.VISIBLE);
            }
            // Re-set on every bind so the captured item and position belong to the row now shown.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the tap happens, so rows bound before it was
                    // set still report taps.
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(item,position);
                    }
                }
            });

        }
    }
}
