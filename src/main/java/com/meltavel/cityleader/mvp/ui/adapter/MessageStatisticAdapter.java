/*
 * Builds the rows of a message summary list, each showing an icon picked from the message type, a
 * title, a preview line, an unread count and a divider. createItem hands out StatisticItem
 * holders, and handleData routes each MessageStatisticInfo into bindData, which also wires a click
 * on the row root to the adapter's item click listener. context, root, mOnItemClickListener and
 * getCount are not declared here and come from SingleTypeAdapter or its item class.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.bean.rong.MessageStatisticInfo;
import com.meltavel.cityleader.ui.adapter.SingleTypeAdapter;

public class MessageStatisticAdapter extends SingleTypeAdapter<MessageStatisticInfo> {

    @Override
    public AdapterItem createItem(Object type) {
        return new StatisticItem();
    }

    class StatisticItem extends SingleTypeItem {

        @BindView(R.id.iv_header) ImageView ivHeader;
        @BindView(R.id.tv_MessageTitle) TextView tvMessageTitle;
        @BindView(R.id.tv_subMessage) TextView tvMessageContent;
        @BindView(R.id.red_dot) TextView tvUnread;
        @BindView(R.id.view_line) View viewLine;
        @BindView(R.id.fl_unread_) FrameLayout flUnread;



        StatisticItem() {
        }

        @Override
        public void handleData(MessageStatisticInfo item, int position) {
            bindData(item, position);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_message_statistic;
        }

        public void bindData(MessageStatisticInfo info, final int position) {
            // Only the types ORDER, SYSTEM and WALLET load an icon; any other type leaves ivHeader
            // untouched.
            if ("ORDER".equals(info.getType())) {
                Glide.with(context).load(R.mipmap.ico_msg_statistic_order)
                        .into(ivHeader);
            } else if ("SYSTEM".equals(info.getType())) {
                Glide.with(context).load(R.mipmap.ico_msg_statistic_system)
                        .into(ivHeader);
            } else if ("WALLET".equals(info.getType())) {
                Glide.with(context).load(R.mipmap.ico_msg_statistic_wallet)
                        .into(ivHeader);
            }
            tvMessageTitle.setText(info.getName());
            tvMessageContent.setText(info.getPreviewMsg());
            tvUnread.setText(String.valueOf(info.getCount()));
            // A count of 0 hides the badge with INVISIBLE, which keeps its space in the layout,
            // rather than GONE.
            if (info.getCount() == 0) {
                flUnread.setVisibility(View.INVISIBLE);
            } else {
                flUnread.setVisibility(View.VISIBLE);
            }
            // For example, with getCount() equal to 3, only position 2 hides the divider.
            if (position == getCount() - 1) { //整个列表的最后一条，不显示横线
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks; with none set the click does nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(info, position);
                    }
                }
            });
        }

        @Override
        public void initViews(View root) {
            ButterKnife.bind(this, root);
        }
    }

}
