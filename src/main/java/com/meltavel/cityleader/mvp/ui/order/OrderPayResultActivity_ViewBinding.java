/*
 * Binds the payment-result screen's views from a source view into the target's fields and sends
 * clicks on both action buttons to the target's onViewClick. The constructor must run before the
 * target reads those fields. unbind undoes every binding and may run only once.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class OrderPayResultActivity_ViewBinding<T extends OrderPayResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the first action view and detach its listener after the
   * target's field has been set to null.
   */
  private View tvAction1View;

  private View tvAction2View;

  public OrderPayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.llSuccessHeader = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llSuccessHeader'", LinearLayout.class);
    target.llFailHeader = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'llFailHeader'", LinearLayout.class);
    target.tvFailTimeIn = Utils.findRequiredViewAsType(source, R.id.tv_pay_fail_info, "field 'tvFailTimeIn'", TextView.class);
    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_display_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_display_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tvAction1' and method 'onViewClick'");
    target.tvAction1 = Utils.castView(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
    tvAction1View = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The local view is reused for the second button, so the first one was saved in its own field
    // before this line.
    view = Utils.findRequiredView(source, R.id.tv_action_2, "field 'tvAction2' and method 'onViewClick'");
    target.tvAction2 = Utils.castView(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
    tvAction2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSuccessHeader = null;
    target.llFailHeader = null;
    target.tvFailTimeIn = null;
    target.ivDisplay = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvAction1 = null;
    target.tvAction2 = null;

    // Listeners are removed through the saved views because the target's fields were just set to
    // null.
    tvAction1View.setOnClickListener(null);
    tvAction1View = null;
    tvAction2View.setOnClickListener(null);
    tvAction2View = null;

    this.target = null;
  }
}
