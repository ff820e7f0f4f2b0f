/*
 * Single-type list adapter whose rows come from GroupServiceItem. createItem() returns a fresh
 * item, initViews() caches the row's child views once, and handleData() fills them for each bound
 * GroupServiceBriefInfo. The publishOn flag is fixed at construction and only read back through
 * isPublishOn(); nothing in this class changes how rows are drawn because of it.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.service.GroupServiceBriefInfo;
import com.meltavel.cityleader.ui.adapter.BaseAdapterItem;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;

/**
 * Rows of the group-buy service lists (on shelf or off shelf): picture, line name and the numbers
 * of groups opened, members joined and groups completed. A tap goes to the item click listener.
 */
public class GroupServiceAdapter extends SingleTypeAdapter<GroupServiceBriefInfo> {

    /**
     * true for the on-shelf list, false for the off-shelf list.
     */
    private boolean publishOn;

    public GroupServiceAdapter(boolean publishOn) {
        super();
        this.publishOn = publishOn;
    }

    public boolean isPublishOn() {
        return publishOn;
    }

    @Override
    public AdapterItem createItem(Object object) {
        return new GroupServiceItem();
    }

    private class GroupServiceItem extends BaseAdapterItem<GroupServiceBriefInfo> {

        private View root;
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvCreate;
        private TextView tvJoin;
        private TextView tvSuccess;

        @Override
        public int getLayoutResId() {
            return R.layout.item_group_service;
        }

        @Override
        public void initViews(View root) {
            this.root = root;
            ivImg = (ImageView) root.findViewById(R.id.iv_img_item);
            tvTitle = (TextView) root.findViewById(R.id.tv_title_item);
            tvCreate = (TextView) root.findViewById(R.id.tv_create);
            tvJoin = (TextView) root.findViewById(R.id.tv_join);
            tvSuccess = (TextView) root.findViewById(R.id.tv_success);
        }

        @Override
        public void handleData(final GroupServiceBriefInfo item, final int position) {
            Glide.with(ivImg.getContext())
                    .load(item.getLineImg())
                    .placeholder(R.drawable.default_img_rangle)
                    .into(ivImg);
            tvTitle.setText(item.getLineName());
            // String.valueOf keeps the count from reaching setText(int), which would treat an int
            // as a string resource id.
            tvCreate.setText(String.valueOf(item.getCreateNum()));
            tvJoin.setText(String.valueOf(item.getJoinNum()));
            tvSuccess.setText(String.valueOf(item.getSuccessNum()));
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mOnItemClickListener may be unset, in which case taps on the row do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }
}
