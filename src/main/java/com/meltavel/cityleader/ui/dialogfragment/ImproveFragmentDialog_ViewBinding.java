/*
 * Wires three clickable views of the dialog's layout to its handlers. The two buttons pass the
 * clicked view to onClick(View), while the close icon calls the no-argument onClick(). Each
 * listener is debounced. The views are kept only so unbind can remove the listeners.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners ImproveFragmentDialog declares with ButterKnife annotations.
 */
public class ImproveFragmentDialog_ViewBinding<T extends ImproveFragmentDialog> implements Unbinder {
  protected T target;

  private View viewDflTalkLater;

  private View viewDflTvImprove;

  private View viewImClose;

  public ImproveFragmentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dfl_talk_later, "method 'onClick'");
    viewDflTalkLater = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dfl_tv_improve, "method 'onClick'");
    viewDflTvImprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onClick'");
    viewImClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the dialog.
    viewDflTalkLater.setOnClickListener(null);
    viewDflTalkLater = null;
    viewDflTvImprove.setOnClickListener(null);
    viewDflTvImprove = null;
    viewImClose.setOnClickListener(null);
    viewImClose = null;

    this.target = null;
  }
}
