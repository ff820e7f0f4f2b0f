/*
 * Looks up the toolbar views, the tab strip and the view pager in the source view and writes them
 * into the target's fields when constructed. unbind() nulls those fields and then the stored
 * target, so a second call fails. No listeners are attached here, so there is nothing else to
 * detach.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

/**
 * Binds the views and listeners SelectSendGroupActivity declares with ButterKnife annotations.
 */
public class SelectSendGroupActivity_ViewBinding<T extends SelectSendGroupActivity> implements Unbinder {
  /**
   * Held until unbind(), and null afterwards, which is how unbind() detects a repeated call.
   */
  protected T target;

  public SelectSendGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another type, so the
    // layout must contain all six ids with the expected view classes.
    target.toolbarLeftIbtn = Utils.findRequiredViewAsType(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mRightTv'", ImgTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.tb_service_title, "field 'titleTab'", TabLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.fss_service_content, "field 'contentVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeftIbtn = null;
    target.toolbarTitle = null;
    target.mRightTv = null;
    target.mToolbar = null;
    target.titleTab = null;
    target.contentVp = null;

    this.target = null;
  }
}
