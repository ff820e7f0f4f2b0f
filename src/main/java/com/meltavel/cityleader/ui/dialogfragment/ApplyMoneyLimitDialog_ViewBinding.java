/*
 * Connects ApplyMoneyLimitDialog to its layout. ll_container is stored as target.viewRoot and
 * calls onViewClick when tapped. bind_phone_now only gets a listener that calls onClick and has no
 * field on the target. unbind() clears viewRoot, both listeners and the target; a second call
 * throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class ApplyMoneyLimitDialog_ViewBinding<T extends ApplyMoneyLimitDialog> implements Unbinder {
  protected T target;

  private View viewRootView;

  private View bindPhoneNowView;

  public ApplyMoneyLimitDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'viewRoot' and method 'onViewClick'");
    target.viewRoot = view;
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    // findRequiredView throws if the id is absent, so both views must exist in the inflated
    // source.
    view = Utils.findRequiredView(source, R.id.bind_phone_now, "method 'onClick'");
    bindPhoneNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only viewRoot is cleared on the target, because bind_phone_now was never assigned to a
    // field.
    target.viewRoot = null;

    viewRootView.setOnClickListener(null);
    viewRootView = null;
    bindPhoneNowView.setOnClickListener(null);
    bindPhoneNowView = null;

    this.target = null;
  }
}
