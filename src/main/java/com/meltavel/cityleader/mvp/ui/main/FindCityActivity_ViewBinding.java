/*
 * Connects FindCityActivity's annotated fields to views found under source, and sends clicks on
 * the located-city text and the back row to onViewClick through debouncing listeners. unbind
 * reverses this: it clears the fields, removes both listeners and drops the target. A second
 * unbind throws IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class FindCityActivity_ViewBinding<T extends FindCityActivity> implements Unbinder {
  protected T target;

  private View locationCityView;

  private View backView;

  public FindCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitleCity = Utils.findRequiredViewAsType(source, R.id.tv_title_city, "field 'tvTitleCity'", TextView.class);
    // The located-city view is both a field and a click target, so it is looked up once and also
    // kept in locationCityView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity' and method 'onViewClick'");
    target.tvLocationCity = Utils.castView(view, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
    locationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gv_city_hot, "field 'mRecyclerView'", RecyclerView.class);
    // The back row has no field; it is held only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    backView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleCity = null;
    target.tvLocationCity = null;
    target.mRecyclerView = null;

    locationCityView.setOnClickListener(null);
    locationCityView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
