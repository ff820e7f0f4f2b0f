/*
 * Public references to five text views named for an order's name, status, date, money and number;
 * no logic.
 */
package com.meltavel.cityleader.ui.holder;

import android.widget.TextView;

public class RechargeRecordHolder extends BaseViewHolder{
    public TextView tvOrderName;
    public TextView tvItemOrderStatus;
    public TextView tvDate;
    public TextView tvOrderItemMoney;
    public TextView tvOrderNumber;
}
