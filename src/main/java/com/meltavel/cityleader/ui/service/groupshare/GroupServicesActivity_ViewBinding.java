/*
 * Wires the tab strip and view pager fields of GroupServicesActivity to their views in the given
 * root, and clears both fields on unbind.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupServicesActivity_ViewBinding<T extends GroupServicesActivity> implements Unbinder {
  protected T target;

  public GroupServicesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is absent or of another type, naming the field in its
    // message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_service_content, "field 'contentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.contentVp = null;

    this.target = null;
  }
}
