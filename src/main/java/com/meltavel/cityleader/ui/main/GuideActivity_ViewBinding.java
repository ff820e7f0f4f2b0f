/*
 * Binds GuideActivity's ivSkip field to the skip button view and clears it on unbind; the lookup
 * throws if the layout lacks that id, and a second unbind throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSkip = Utils.findRequiredView(source, R.id.btn_guide_skip, "field 'ivSkip'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSkip = null;

    this.target = null;
  }
}
