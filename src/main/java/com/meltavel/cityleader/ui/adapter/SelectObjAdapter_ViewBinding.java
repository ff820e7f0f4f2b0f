/*
 * Binds a row's mark image, nickname, number, root view and circular avatar to the adapter's
 * fields by id. Each typed lookup checks the found view's class. unbind nulls them all and may run
 * only once.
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
 * Binds the views and listeners SelectObjAdapter declares with ButterKnife annotations.
 */
public class SelectObjAdapter_ViewBinding<T extends SelectObjAdapter> implements Unbinder {
  protected T target;

  public SelectObjAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.isoMark = Utils.findRequiredViewAsType(source, R.id.iso_mark, "field 'isoMark'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // root is taken as a plain View, so only its presence is checked, not its type.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // The avatar must be a CircularImageView at this id. A layout with another view class there
    // fails during binding, with the field name in the message.
    target.civUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civUserAvatar'", CircularImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isoMark = null;
    target.tvNickName = null;
    target.tvNumber = null;
    target.root = null;
    target.civUserAvatar = null;

    this.target = null;
  }
}
