/*
 * Binds message records into rows with a date, a title, body text and a type icon. MessageItem
 * looks up the four views once per row, and handleData copies the time, text and title from the
 * record and picks the icon from its message type. The body is shown in an AlignTextView rather
 * than a plain TextView.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.bean.RongMessageInfo;

import me.codeboy.android.aligntextview.AlignTextView;

public class MessageAdapter extends SingleTypeAdapter<RongMessageInfo> {

    @Override
    public AdapterItem createItem(Object e) {
        return new MessageItem();
    }

    class MessageItem extends BaseAdapterItem<RongMessageInfo> {
        TextView dateTv;
        AlignTextView tvContent;
        TextView titleTv;
        ImageView ivType;

        @Override
        public int getLayoutResId() {
            return R.layout.item_message;
        }

        @Override
        public void initViews(View view) {
            dateTv = (TextView) view.findViewById(R.id.tv_message_item_date);
            tvContent = (AlignTextView) view.findViewById(R.id.tv_message_item_content);
            titleTv = (TextView) view.findViewById(R.id.tv_message_item_title);
            ivType = (ImageView) view.findViewById(R.id.iv_msg_type);
        }

        @Override
        public void handleData(RongMessageInfo e, int position) {
            dateTv.setText(e.getMsgTime());
            tvContent.setText(e.getMsg());
            titleTv.setText(e.getTitle());
            // Only the exact string ORDER gets the order icon; any other type, null included, gets
            // the system icon. The icon is set as the view's background, not as its image.
            if ("ORDER".equals(e.getMsgType())) {
                ivType.setBackgroundResource(R.mipmap.ico_msg_order);
            } else {
                ivType.setBackgroundResource(R.mipmap.ico_msg_system);
            }
        }
    }
}
