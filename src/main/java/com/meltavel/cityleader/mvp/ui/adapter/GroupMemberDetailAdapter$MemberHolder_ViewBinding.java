/*
 * Looks up a member row's four views in the row's root and stores them in the holder's fields.
 * unbind nulls those fields and the stored holder, so a second unbind throws
 * IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class GroupMemberDetailAdapter$MemberHolder_ViewBinding<T extends GroupMemberDetailAdapter.MemberHolder> implements Unbinder {
  protected T target;

  public GroupMemberDetailAdapter$MemberHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and puts the
    // quoted text in its message. ivCrown takes R.id.iv_header.
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivCrown'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCrown = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;

    this.target = null;
  }
}
