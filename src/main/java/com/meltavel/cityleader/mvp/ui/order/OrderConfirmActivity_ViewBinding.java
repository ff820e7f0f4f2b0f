/*
 * Binds OrderConfirmActivity's fields to views in its layout and sends clicks from the submit
 * button, the start-time and fee rows and the increase and decrease icons to the activity's one
 * onViewClick handler. The constructor has to run after the layout is set, because every lookup is
 * required. unbind reverses the binding by nulling the activity's fields and detaching the five
 * listeners, and it can run only once.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.FullListView;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the submit listener; the other four view fields do the same for the
   * rows and icons, which have no field on the activity.
   */
  private View viewSubmit;

  private View viewStartTime;

  private View viewFee;

  private View viewIncrease;

  private View viewDecrease;

  public OrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source or the view has another class, so
    // dropping or retyping one of these ids in the layout fails at bind time rather than leaving a
    // null field.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread runs again, so a double tap on submit reaches onViewClick once; the handler tells the
    // sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.flvFillIn = Utils.findRequiredViewAsType(source, R.id.flv_fill_in, "field 'flvFillIn'", FullListView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    // This row has no activity field; the string only names the method for the error message
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClick'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fee, "method 'onViewClick'");
    viewFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crease, "method 'onViewClick'");
    viewIncrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_decrease, "method 'onViewClick'");
    viewDecrease = view;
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
    // this.target is cleared at the end of unbind, so a second call stops here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvFee = null;
    target.tvTotalFee = null;
    target.tvCount = null;
    target.tvSubmit = null;
    target.flvFillIn = null;
    target.etMark = null;

    // Each listener captures target, so detaching them stops these views from keeping the activity
    // reachable after unbind.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewFee.setOnClickListener(null);
    viewFee = null;
    viewIncrease.setOnClickListener(null);
    viewIncrease = null;
    viewDecrease.setOnClickListener(null);
    viewDecrease = null;

    this.target = null;
  }
}
