/*
 * Wires SelectorObjFragment's toolbar, list and two action views. It fills the target's view
 * fields from source and routes clicks on the left toolbar button to leftBtnClick(). Clicks on the
 * so_add_obj and so_send views go to the shared onClick(View), which tells them apart by the view
 * passed in. The clicked views are kept in private fields so unbind() can remove their listeners
 * after it has cleared the target's fields.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

/**
 * Binds the views and listeners SelectorObjFragment declares with ButterKnife annotations.
 */
public class SelectorObjFragment_ViewBinding<T extends SelectorObjFragment> implements Unbinder {
  protected T target;

  /**
   * The same view object stored in target.toolbarLeftIbtn, kept separately because unbind() nulls
   * the target field before it detaches the listener.
   */
  private View viewToolbarLeftIbtn;

  private View viewSoAddObj;

  private View viewSoSend;

  public SelectorObjFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks the type, and
    // the message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
    target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
    viewToolbarLeftIbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBtnClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mRightTv'", ImgTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.selectListView = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.so_add_obj, "method 'onClick'");
    viewSoAddObj = view;
    // DebouncingOnClickListener drops a tap that arrives right after one it has just handled, so a
    // rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.so_send, "method 'onClick'");
    viewSoSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here instead of failing on the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeftIbtn = null;
    target.toolbarTitle = null;
    target.mRightTv = null;
    target.mToolbar = null;
    target.selectListView = null;

    viewToolbarLeftIbtn.setOnClickListener(null);
    viewToolbarLeftIbtn = null;
    viewSoAddObj.setOnClickListener(null);
    viewSoAddObj = null;
    viewSoSend.setOnClickListener(null);
    viewSoSend = null;

    this.target = null;
  }
}
