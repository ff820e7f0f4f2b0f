/*
 * Lists recharge orders with order number, status, plan name and quantity, total paid and creation
 * time. The status text is colored by its value. Row views are bound onto the adapter's own fields
 * by ButterKnife and copied into a TextOnlyHolder in setHolder, so setHolder must follow
 * getShowView for the same row.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.RechargeRecordResp;
import com.meltavel.cityleader.ui.holder.TextOnlyHolder;

import java.util.List;

public class RechargeRecordAdapter extends ListViewBaseAdapter<RechargeRecordResp.ListBean, TextOnlyHolder> {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_item_order_status)
    TextView tvItemOrderStatus;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_item_money)
    TextView tvOrderItemMoney;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Filled in by ButterKnife.bind from the order_yellow color resource; used for the
     * recharge-success status.
     */
    @BindColor(R.color.order_yellow)
    int OLDER_YELLOW;

    public RechargeRecordAdapter(List<RechargeRecordResp.ListBean> data, Context context) {
        super(data, context);
    }

    @Override
    public void setHolder(TextOnlyHolder holder) {
        holder.fifthTv = tvDate;
        holder.thirdTv = tvOrderName;
        holder.secondTv = tvItemOrderStatus;
        holder.firstTv = tvOrderNumber;
        holder.fourthTv = tvOrderItemMoney;
    }

    @Override
    protected View doView(LayoutInflater inflater, final int position, ViewGroup parent, TextOnlyHolder viewHolder) {
        viewHolder.fifthTv.setText(String.valueOf(mData.get(position).createTime));
        // Builds HTML so only the quantity is red. For example, a planName of "A" with num 3 shows
        // "A * 3" with the 3 in red.
        String str = mData.get(position).planName + " * <font color='#FF0000'>" + mData.get(position).num + "</font>";
        viewHolder.thirdTv.setText(Html.fromHtml(str));
        viewHolder.fourthTv.setText(String.valueOf(mData.get(position).totalPay));
        viewHolder.secondTv.setText(String.valueOf(mData.get(position).orderStatus));
        // The status text is compared exactly: the paid status turns black, the recharge-success
        // status turns yellow, and any other value, including null, turns red.
        if ("已付款".equals(mData.get(position).orderStatus)) {
            viewHolder.secondTv.setTextColor(Color.BLACK);
        } else if ("充值成功".equals(mData.get(position).orderStatus)) {
            viewHolder.secondTv.setTextColor(OLDER_YELLOW);
        } else {
            viewHolder.secondTv.setTextColor(Color.RED);
        }
        viewHolder.firstTv.setText(String.valueOf(mData.get(position).orderNo));
        return null;
    }

    @Override
    protected View getShowView(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_msg_recharge_record, parent, false);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    /**
     * Sets the list without calling notifyDataSetChanged; refreshing is left to the caller.
     */
    public void setData(List<RechargeRecordResp.ListBean> mData) {
        this.mData = mData;
    }
}
