/*
 * Assigns the four child views of the item layout to CustomItemTextView's fields when the binding
 * is built. unbind nulls them and can run once only. No listeners are bound here.
 */
package com.meltavel.cityleader.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners CustomItemTextView declares with ButterKnife annotations.
 */
public class CustomItemTextView_ViewBinding<T extends CustomItemTextView> implements Unbinder {
  protected T target;

  public CustomItemTextView_ViewBinding(T target, View source) {
    this.target = target;

    // The id iv_arrow fills ivRight. Each lookup throws when its id is missing or the view has the
    // wrong type.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivRight'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // This view must be a RegularEditText, or the lookup throws.
    target.etRight = Utils.findRequiredViewAsType(source, R.id.edit_right, "field 'etRight'", RegularEditText.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRight = null;
    target.tvLeft = null;
    target.etRight = null;
    target.tvRight = null;

    this.target = null;
  }
}
