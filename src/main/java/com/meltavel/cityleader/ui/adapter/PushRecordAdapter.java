/*
 * Lists push records with the mobile number, a success or failure status, the sent message and a
 * date. Each row's message area can be expanded or collapsed by tapping. ButterKnife binds the
 * annotated fields of the adapter itself to the row inflated last, and setHolder copies them into
 * the holder, so setHolder must follow getShowView for that same row.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.PushRecordInfoResp;
import com.meltavel.cityleader.ui.holder.DetailTextHolder;

import java.util.List;

public class PushRecordAdapter extends ListViewBaseAdapter<PushRecordInfoResp.ListBean, DetailTextHolder> {

    @BindView(R.id.msg_container)
    View container;
    @BindView(R.id.number_phone)
    TextView numberPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_container)
    TextView tvContainer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.root_view)
    View rootView;


    public PushRecordAdapter(List<PushRecordInfoResp.ListBean> data, Context context) {
        super(data, context);
    }

    @Override
    public void setHolder(DetailTextHolder holder) {
        // The holder slots are reused under other names: titleTv holds the number, priceTv the
        // message and statusTv the time.
        holder.titleTv = numberPhone;
        holder.subtitleTv = tvStatus;
        holder.priceTv = tvContainer;
        holder.statusTv = tvTime;
        holder.leftView = container;
        holder.rightView = rootView;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, DetailTextHolder viewHolder) {
        viewHolder.titleTv.setText(String.valueOf(mData.get(position).mobile));

        // status is a boolean. True shows the success label and false shows the failure label.
        if (mData.get(position).status) {
            viewHolder.subtitleTv.setText("成功");
        } else {
            viewHolder.subtitleTv.setText("失败");
        }

        // isShowMsg decides whether the message container is shown. The tap handler below flips
        // it.
        if (mData.get(position).isShowMsg) {
            viewHolder.leftView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftView.setVisibility(View.GONE);
        }

        viewHolder.priceTv.setText(String.valueOf(mData.get(position).sendMsg));
        viewHolder.statusTv.setText(String.valueOf(mData.get(position).date));
        // Tapping the row root flips isShowMsg for this item, and the refresh rebinds the list so
        // the container shows or hides.
        viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(position).isShowMsg) {
                    mData.get(position).isShowMsg = false;
                }else {
                    mData.get(position).isShowMsg = true;

                }

                notifyDataSetChanged();
            }
        });
        return null;
    }

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_push_record, parent, false);
        // Binds the @BindView fields on this adapter to the new row, replacing the ones from the
        // previous row.
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    /**
     * Swaps the list without refreshing, so the caller has to notify the adapter afterwards.
     */
    public void setData(List<PushRecordInfoResp.ListBean> mData) {
        this.mData = mData;
    }
}
