/*
 * Shows push search results as rows with a mobile number and a success or failure status.
 * ButterKnife binds the adapter's two fields to each newly inflated row. setHolder then copies
 * them into the holder, so it must follow getShowView for the same row.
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

public class PushRecordSearchAdapter extends ListViewBaseAdapter<PushRecordInfoResp.ListBean, DetailTextHolder> {

    @BindView(R.id.number_phone)
    TextView numberPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    public PushRecordSearchAdapter(List<PushRecordInfoResp.ListBean> data, Context context) {
        super(data, context);
    }

    @Override
    public void setHolder(DetailTextHolder holder) {
        holder.titleTv = numberPhone;
        holder.subtitleTv = tvStatus;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, DetailTextHolder viewHolder) {
        viewHolder.titleTv.setText(String.valueOf(mData.get(position).mobile));
        // A true status shows the success label and a false one shows the failure label.
        if (mData.get(position).status) {
            viewHolder.subtitleTv.setText("成功");
        } else {
            viewHolder.subtitleTv.setText("失败");
        }

        return null;
    }

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        // Rebinds numberPhone and tvStatus to this row's views, which setHolder copies right
        // after.
        View itemView = inflater.inflate(R.layout.item_push_research, parent, false);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    /**
     * Replaces the backing list without notifying, so the caller must trigger the refresh.
     */
    public void setData(List<PushRecordInfoResp.ListBean> mData) {
        this.mData = mData;
    }
}
