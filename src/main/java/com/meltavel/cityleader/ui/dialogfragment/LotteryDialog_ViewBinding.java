/*
 * Routes clicks on two buttons to the dialog's single onClick(View), which gets the clicked button
 * and tells them apart. Clicks are debounced. The views are held only so unbind can detach their
 * listeners.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners LotteryDialog declares with ButterKnife annotations.
 */
public class LotteryDialog_ViewBinding<T extends LotteryDialog> implements Unbinder {
  protected T target;

  private View viewBtnSayLater;

  private View viewBtnEnterLottery;

  public LotteryDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the handler, not a field, so a missing id reports which method lost
    // its view.
    view = Utils.findRequiredView(source, R.id.btn_say_later, "method 'onClick'");
    viewBtnSayLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_lottery, "method 'onClick'");
    viewBtnEnterLottery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtnSayLater.setOnClickListener(null);
    viewBtnSayLater = null;
    viewBtnEnterLottery.setOnClickListener(null);
    viewBtnEnterLottery = null;

    this.target = null;
  }
}
