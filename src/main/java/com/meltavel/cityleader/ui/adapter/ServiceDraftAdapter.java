/*
 * Shows saved service drafts with cover image, title and an optional creation time. Each item has
 * delete and edit buttons that pass the item and its position to one OnButtonClickListener. The
 * adapter itself never deletes or edits anything. With no listener set, button taps do nothing.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class ServiceDraftAdapter extends SingleTypeAdapter<ServiceIntro> {

    /**
     * Read at click time, so it can be set before or after items are bound.
     */
    OnButtonClickListener listener;


    /**
     * Every row is the same kind of item, so the object passed in is ignored.
     */
    @Override
    public AdapterItem createItem(Object o) {
        return new ServiceItem();
    }

    class ServiceItem extends BaseAdapterItem<ServiceIntro> {
        private ImageView mIvImgItem;
        private TextView mTvTitleItem;
        private Button mBtnDel;
        private Button mBtnEdit;
        private ImgTextView mTimeView;

        @Override
        public int getLayoutResId() {
            return R.layout.item_push_draft_service;
        }


        @Override
        public void initViews(View root) {
            mIvImgItem = (ImageView) root.findViewById(R.id.iv_img_item);
            mTvTitleItem = (TextView) root.findViewById(R.id.tv_title_item);
            mBtnDel = (Button) root.findViewById(R.id.btn_del_draft);
            mBtnEdit = (Button) root.findViewById(R.id.btn_edit_draft);
            mTimeView = (ImgTextView) root.findViewById(R.id.service_item_create_time);

        }

        @Override
        public void handleData(final ServiceIntro item, final int position) {
            // Crops the cover to fill the view and shows the placeholder while loading or when no
            // image loads.
            Glide.with(mIvImgItem.getContext())
                    .load(item.displayImg)
                    .centerCrop()
                    .placeholder(R.drawable.default_img_rangle)
                    .into(mIvImgItem);

            // String.valueOf shows a null title as the text "null" rather than throwing.
            mTvTitleItem.setText(String.valueOf(item.lineName));
            mBtnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v, item, position);
                    }
                }
            });
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditClick(v, item, position);
                    }
                }
            });
            // A blank creation time hides the row's time view. The else branch has to make it
            // VISIBLE again because item views are reused and may have been hidden for an earlier
            // item.
            if (Validator.isBlank(item.createTime)) {
                mTimeView.setVisibility(View.GONE);
            } else {
                mTimeView.setText(item.createTime);
                mTimeView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onDeleteClick(View view, ServiceIntro serviceIntro, int position);

        void onEditClick(View view, ServiceIntro serviceIntro, int position);
    }

}
