/*
 * Binds a row's delete icon, phone text and root view to the adapter's fields by id, then clears
 * them on a single unbind.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners SendSelfAdapter declares with ButterKnife annotations.
 */
public class SendSelfAdapter_ViewBinding<T extends SendSelfAdapter> implements Unbinder {
  protected T target;

  public SendSelfAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Field and id names differ here: deletePhone is read from iv_delete_phone, and tvNumber from
    // tv_phone.
    target.deletePhone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'deletePhone'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvNumber'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target was cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deletePhone = null;
    target.tvNumber = null;
    target.root = null;

    this.target = null;
  }
}
