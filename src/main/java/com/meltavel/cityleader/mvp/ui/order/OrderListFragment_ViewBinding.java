/*
 * Fills OrderListFragment's pager and tab strip from the inflated view. Both lookups are required
 * and throw if an id is missing or has another class. unbind nulls the two fields and then the
 * target, and a second call throws IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  protected T target;

  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_order_content, "field 'contentVp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentVp = null;
    target.magicIndicator = null;

    this.target = null;
  }
}
