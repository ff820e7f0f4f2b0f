/*
 * Finds the dialog's four text views and cancel button, assigns them to the dialog's fields and
 * routes every click to the dialog's single onClick(View). That method tells the buttons apart by
 * the view it is given. Each view is also kept here, so unbind can remove its listener after the
 * dialog fields are nulled. Each binding can be unbound once only.
 */
package com.meltavel.cityleader.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners BillListDialog declares with ButterKnife annotations.
 */
public class BillListDialog_ViewBinding<T extends BillListDialog> implements Unbinder {
  protected T target;

  /**
   * The view references are kept apart from the dialog's fields so that unbind can still reach the
   * views to clear their listeners.
   */
  private View viewTvFindAll;

  private View viewTvDblIncome;

  private View viewTvDblPay;

  private View viewTvGetMoney;

  private View viewBtnBltCancel;

  public BillListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description names both the field and the
    // onClick method in that error.
    view = Utils.findRequiredView(source, R.id.tv_find_all, "field 'tvFindAll' and method 'onClick'");
    target.tvFindAll = Utils.castView(view, R.id.tv_find_all, "field 'tvFindAll'", TextView.class);
    viewTvFindAll = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dbl_income, "field 'tvDblIncome' and method 'onClick'");
    target.tvDblIncome = Utils.castView(view, R.id.tv_dbl_income, "field 'tvDblIncome'", TextView.class);
    viewTvDblIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_dbl_outcome is bound to the field tvDblPay.
    view = Utils.findRequiredView(source, R.id.tv_dbl_outcome, "field 'tvDblPay' and method 'onClick'");
    target.tvDblPay = Utils.castView(view, R.id.tv_dbl_outcome, "field 'tvDblPay'", TextView.class);
    viewTvDblPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_money, "field 'tvGetMoney' and method 'onClick'");
    target.tvGetMoney = Utils.castView(view, R.id.tv_get_money, "field 'tvGetMoney'", TextView.class);
    viewTvGetMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blt_cancel, "field 'btnBltCancel' and method 'onClick'");
    // This view is the only one cast to Button. The other four are TextViews.
    target.btnBltCancel = Utils.castView(view, R.id.btn_blt_cancel, "field 'btnBltCancel'", Button.class);
    viewBtnBltCancel = view;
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
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFindAll = null;
    target.tvDblIncome = null;
    target.tvDblPay = null;
    target.tvGetMoney = null;
    target.btnBltCancel = null;

    // Removing the listeners drops the anonymous classes' hold on the target, so the views no
    // longer keep the dialog alive.
    viewTvFindAll.setOnClickListener(null);
    viewTvFindAll = null;
    viewTvDblIncome.setOnClickListener(null);
    viewTvDblIncome = null;
    viewTvDblPay.setOnClickListener(null);
    viewTvDblPay = null;
    viewTvGetMoney.setOnClickListener(null);
    viewTvGetMoney = null;
    viewBtnBltCancel.setOnClickListener(null);
    viewBtnBltCancel = null;

    // Cleared last, so the null check above catches any later unbind.
    this.target = null;
  }
}
