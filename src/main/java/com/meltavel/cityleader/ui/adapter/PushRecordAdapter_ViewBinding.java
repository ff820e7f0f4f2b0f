/*
 * Finds each view of a push-record row by id in the source view and assigns it to the adapter's
 * fields. On unbind it nulls them so the row's views are no longer held. unbind works only once; a
 * second call throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners PushRecordAdapter declares with ButterKnife annotations.
 */
public class PushRecordAdapter_ViewBinding<T extends PushRecordAdapter> implements Unbinder {
  protected T target;

  public PushRecordAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the row layout, naming the field in its
    // message.
    target.container = Utils.findRequiredView(source, R.id.msg_container, "field 'container'");
    target.numberPhone = Utils.findRequiredViewAsType(source, R.id.number_phone, "field 'numberPhone'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContainer = Utils.findRequiredViewAsType(source, R.id.tv_container, "field 'tvContainer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.numberPhone = null;
    target.tvStatus = null;
    target.tvContainer = null;
    target.tvTime = null;
    target.rootView = null;

    // Clearing target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
