/*
 * Finds the city text view in a hot-city cell and stores it in the holder's tvCity. unbind clears
 * that field and the holder reference, so a second unbind throws IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class HotCityAdapter$HotCityHolder_ViewBinding<T extends HotCityAdapter.HotCityHolder> implements Unbinder {
  protected T target;

  public HotCityAdapter$HotCityHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvCity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCity = null;

    this.target = null;
  }
}
