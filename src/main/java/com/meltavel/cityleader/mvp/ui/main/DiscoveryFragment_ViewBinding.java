/*
 * Connects a DiscoveryFragment to its view tree: four required views are found and stored in the
 * fragment's fields, and the location label also gets a click handler that calls onViewClick.
 * unbind reverses this by clearing the fields, detaching the handler and dropping the fragment
 * reference, so a second call throws IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.pullToRefresh.PullToRefreshScrollView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.FullListView;
import com.youth.banner.Banner;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View locationView;

  public DiscoveryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.iv_home_find, "field 'banner'", Banner.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'lvContent'", FullListView.class);
    // One lookup serves both the field and the click method, then castView checks that the view is
    // a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'tvLocation' and method 'onViewClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location_city, "field 'tvLocation'", TextView.class);
    locationView = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession after an
    // accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.refreshScrollview = Utils.findRequiredViewAsType(source, R.id.fresh_scrollview, "field 'refreshScrollview'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.lvContent = null;
    target.tvLocation = null;
    target.refreshScrollview = null;

    locationView.setOnClickListener(null);
    locationView = null;

    this.target = null;
  }
}
