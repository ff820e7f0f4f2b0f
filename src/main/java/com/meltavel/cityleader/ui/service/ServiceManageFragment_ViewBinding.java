/*
 * Connects a ServiceManageFragment to its inflated view: the constructor looks up each required
 * view by id, casts it into the fragment's package-visible fields, and wires the toolbar share
 * view to btnShare. unbind sets those fields to null, detaches the share listener and clears
 * target; the fragment calls it from onDestroyView.
 */
package com.meltavel.cityleader.ui.service;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class ServiceManageFragment_ViewBinding<T extends ServiceManageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View shareButton;

  public ServiceManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarLeftIbtn = Utils.findRequiredViewAsType(source, R.id.toolbar_left_ibtn, "field 'mToolbarLeftIbtn'", ImageView.class);
    View view;
    // The description strings go into the error raised when a required view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'btnShare'");
    target.mToolbarRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'", ImgTextView.class);
    shareButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one share
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnShare();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'mProjectName'", TextView.class);
    target.mTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.iv_time_title, "field 'mTvTimeTitle'", TextView.class);
    target.mTvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'mTvBuyCount'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mTvTimeTypeTitle = Utils.findRequiredViewAsType(source, R.id.iv_time_type_title, "field 'mTvTimeTypeTitle'", TextView.class);
    target.mCollectionCount = Utils.findRequiredViewAsType(source, R.id.collection_count, "field 'mCollectionCount'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarLeftIbtn = null;
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mProjectName = null;
    target.mTvTimeTitle = null;
    target.mTvBuyCount = null;
    target.mTvReadCount = null;
    target.mTvComment = null;
    target.mTvShareCount = null;
    target.mTvTimeTypeTitle = null;
    target.mCollectionCount = null;
    target.mToolbarTitle = null;

    shareButton.setOnClickListener(null);
    shareButton = null;

    this.target = null;
  }
}
