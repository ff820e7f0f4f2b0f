/*
 * Binds a row's avatar, nickname, number, mark image and root view to the adapter's fields by id,
 * and clears them on unbind. It uses the same ids as the SelectObjAdapter binding, in a different
 * order.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners SendFansAdapter declares with ButterKnife annotations.
 */
public class SendFansAdapter_ViewBinding<T extends SendFansAdapter> implements Unbinder {
  protected T target;

  public SendFansAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.civUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civUserAvatar'", CircularImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.isoMark = Utils.findRequiredViewAsType(source, R.id.iso_mark, "field 'isoMark'", ImageView.class);
    // The typed lookups above fail on a class mismatch; root is an untyped View and fails only if
    // the id is missing.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civUserAvatar = null;
    target.tvNickName = null;
    target.tvNumber = null;
    target.isoMark = null;
    target.root = null;

    this.target = null;
  }
}
