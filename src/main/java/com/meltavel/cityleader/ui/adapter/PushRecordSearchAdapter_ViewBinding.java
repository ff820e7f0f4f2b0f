/*
 * Binds the phone-number and status text views of a search-result row to the adapter's fields by
 * id. It releases them on unbind, which may run only once.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners PushRecordSearchAdapter declares with ButterKnife annotations.
 */
public class PushRecordSearchAdapter_ViewBinding<T extends PushRecordSearchAdapter> implements Unbinder {
  protected T target;

  public PushRecordSearchAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup also checks that the found view is a TextView, and fails with the field
    // name otherwise.
    target.numberPhone = Utils.findRequiredViewAsType(source, R.id.number_phone, "field 'numberPhone'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberPhone = null;
    target.tvStatus = null;

    this.target = null;
  }
}
