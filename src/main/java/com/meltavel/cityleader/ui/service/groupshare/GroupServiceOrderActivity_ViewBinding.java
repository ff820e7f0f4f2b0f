/*
 * Wires the list view field of GroupServiceOrderActivity to the view lv_service_publish_list in
 * the given root, and clears that field on unbind.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ClPullToRefreshListView;

public class GroupServiceOrderActivity_ViewBinding<T extends GroupServiceOrderActivity> implements Unbinder {
  protected T target;

  public GroupServiceOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the view is missing or of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_service_publish_list, "field 'listView'", ClPullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
