/*
 * Connects InviteFragment to its layout: the constructor, run by ButterKnife.bind, finds each view
 * by id, casts it into the matching fragment field and attaches click listeners that call setBack
 * for the back button and onClick for the copy text, lottery button and code container. The four
 * clickable views are also kept here so unbind can detach their listeners. unbind nulls every
 * field it set, removes those listeners and clears target, so it works once per binding.
 */
package com.meltavel.cityleader.ui.invite;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.FullyGridView;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class InviteFragment_ViewBinding<T extends InviteFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View toolbarLeftIbtnView;

  private View tvCopyView;

  private View btnLuckyDrawView;

  private View inviteCodeContainerView;

  public InviteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description, naming the field and method, when the
    // layout lacks the id.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'setBack'");
    target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
    toolbarLeftIbtnView = view;
    // DebouncingOnClickListener drops a repeat click that comes right after another, so a quick
    // double tap calls setBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack(v);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightIbtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_ibtn, "field 'toolbarRightIbtn'", ImageButton.class);
    target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", ImgTextView.class);
    target.toolbarRightLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_right_layout, "field 'toolbarRightLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // The copy text, lottery button and code container all route to the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContainer = Utils.findRequiredViewAsType(source, R.id.tv_container, "field 'tvContainer'", LinearLayout.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'inviteNum'", TextView.class);
    target.inviteCount = Utils.findRequiredViewAsType(source, R.id.invite_count, "field 'inviteCount'", TextView.class);
    target.chanceCount = Utils.findRequiredViewAsType(source, R.id.chance_count, "field 'chanceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_lucky_draw, "field 'btnLuckyDraw' and method 'onClick'");
    target.btnLuckyDraw = Utils.castView(view, R.id.btn_lucky_draw, "field 'btnLuckyDraw'", RelativeLayout.class);
    btnLuckyDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gvShareNav = Utils.findRequiredViewAsType(source, R.id.gv_share_nav, "field 'gvShareNav'", FullyGridView.class);
    // The code container has no field, only a listener, so this saved view is its sole reference
    // here.
    view = Utils.findRequiredView(source, R.id.rl_invite_code_container, "method 'onClick'");
    inviteCodeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views that are being torn down with
    // its view.
    target.toolbarLeftIbtn = null;
    target.toolbarTitle = null;
    target.toolbarRightIbtn = null;
    target.toolbarRightTv = null;
    target.toolbarRightLayout = null;
    target.mToolbar = null;
    target.tvCopy = null;
    target.tvContainer = null;
    target.inviteNum = null;
    target.inviteCount = null;
    target.chanceCount = null;
    target.btnLuckyDraw = null;
    target.gvShareNav = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through
    // their anonymous click listeners.
    toolbarLeftIbtnView.setOnClickListener(null);
    toolbarLeftIbtnView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    btnLuckyDrawView.setOnClickListener(null);
    btnLuckyDrawView = null;
    inviteCodeContainerView.setOnClickListener(null);
    inviteCodeContainerView = null;

    this.target = null;
  }
}
