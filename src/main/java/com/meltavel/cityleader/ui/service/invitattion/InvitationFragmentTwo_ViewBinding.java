/*
 * Binds InvitationFragmentTwo's views. The constructor finds nine views by id in the given source
 * view, casts each to its declared type and stores it in the fragment's package-visible field.
 * unbind nulls those fields and drops the target, so the fragment must not use them afterwards.
 */
package com.meltavel.cityleader.ui.service.invitattion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.androidviewhover.BlurLayout;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;

import me.codeboy.android.aligntextview.AlignTextView;

public class InvitationFragmentTwo_ViewBinding<T extends InvitationFragmentTwo> implements Unbinder {
  protected T target;

  /**
   * source is the fragment's rootView, so btnBack is the back view in that layout, not the hover
   * layout's back button that the fragment looks up itself.
   */
  public InvitationFragmentTwo_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised if a required view is missing or has the
    // wrong type.
    target.ivInvitation = Utils.findRequiredViewAsType(source, R.id.iv_invitation, "field 'ivInvitation'", ImageView.class);
    target.mTvInvitationTitle = Utils.findRequiredViewAsType(source, R.id.tv_invitation_title, "field 'mTvInvitationTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.invUserAvatar = Utils.findRequiredViewAsType(source, R.id.inv_user_avatar, "field 'invUserAvatar'", CircularImageView.class);
    target.mInvTvName = Utils.findRequiredViewAsType(source, R.id.inv_tv_name, "field 'mInvTvName'", AlignTextView.class);
    target.mBlAnimRootView = Utils.findRequiredViewAsType(source, R.id.bl_anim_root_view, "field 'mBlAnimRootView'", BlurLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivInvitation = null;
    target.mTvInvitationTitle = null;
    target.mTvAddress = null;
    target.tvTimeType = null;
    target.tvTime = null;
    target.invUserAvatar = null;
    target.mInvTvName = null;
    target.mBlAnimRootView = null;
    target.btnBack = null;

    this.target = null;
  }
}
