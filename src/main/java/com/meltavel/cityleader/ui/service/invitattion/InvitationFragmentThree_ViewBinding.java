/*
 * Binds InvitationFragmentThree's views. The constructor looks up nine views by id in the given
 * source view, casts each to its declared type and writes it into the fragment's package-visible
 * field. unbind sets those fields back to null and drops the target, so the fragment must not use
 * them afterwards.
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

public class InvitationFragmentThree_ViewBinding<T extends InvitationFragmentThree> implements Unbinder {
  protected T target;

  /**
   * source is the fragment's rootView, so btnBack here is the back view inside that layout,
   * separate from the hover layout's back button that the fragment finds itself.
   */
  public InvitationFragmentThree_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when a required view is missing or has the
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
    // A second unbind throws here, because the first one cleared target.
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
