/*
 * Sets the activity's moneyOverGet field from the root view when the binding is built. unbind
 * nulls it, and a second unbind throws.
 */
package com.meltavel.cityleader.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners ApplyCashActivity declares with ButterKnife annotations.
 */
public class ApplyCashActivity_ViewBinding<T extends ApplyCashActivity> implements Unbinder {
  protected T target;

  public ApplyCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a TextView. The text names the field in
    // that error.
    target.moneyOverGet = Utils.findRequiredViewAsType(source, R.id.money_over_get, "field 'moneyOverGet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyOverGet = null;

    this.target = null;
  }
}
