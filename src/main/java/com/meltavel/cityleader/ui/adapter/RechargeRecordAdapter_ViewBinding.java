/*
 * Binds the five text views of a recharge-record row to the adapter's fields. It also loads the
 * order_yellow color resource into OLDER_YELLOW, resolved through the row's context and theme.
 * unbind nulls the views and the target, and throws if called again.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners RechargeRecordAdapter declares with ButterKnife annotations.
 */
public class RechargeRecordAdapter_ViewBinding<T extends RechargeRecordAdapter> implements Unbinder {
  protected T target;

  public RechargeRecordAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvItemOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_order_status, "field 'tvItemOrderStatus'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderItemMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_item_money, "field 'tvOrderItemMoney'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);

    // The color is read through the source view's context, so it resolves against the theme of the
    // screen that shows the row.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // OLDER_YELLOW holds a plain int color, so unbind leaves it as is; only view references are
    // cleared.
    target.OLDER_YELLOW = Utils.getColor(res, theme, R.color.order_yellow);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvItemOrderStatus = null;
    target.tvOrderName = null;
    target.tvOrderItemMoney = null;
    target.tvDate = null;

    this.target = null;
  }
}
