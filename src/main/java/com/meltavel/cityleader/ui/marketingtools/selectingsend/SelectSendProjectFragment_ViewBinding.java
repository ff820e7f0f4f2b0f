/*
 * Connects SelectSendProjectFragment's fields and click handlers to the views in an inflated
 * layout, and undoes that in unbind. The constructor fills five view fields and attaches debounced
 * listeners to the send button and the all-select row, which call isOKSelect and onClick. The send
 * button's view is found once and used both as the isSend field and as the click source. unbind
 * nulls the fields, detaches both listeners and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SelectSendProjectFragment_ViewBinding<T extends SelectSendProjectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View isSendView;

  private View allSelectView;

  @UiThread
  public SelectSendProjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'tvHasSelect'", TextView.class);
    target.selectExpList = Utils.findRequiredViewAsType(source, R.id.select_exp_list, "field 'selectExpList'", ExpandableListView.class);
    // A single lookup serves both the isSend field and the isOKSelect click handler; castView then
    // checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.is_send, "field 'isSend' and method 'isOKSelect'");
    target.isSend = Utils.castView(view, R.id.is_send, "field 'isSend'", Button.class);
    isSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.isOKSelect();
      }
    });
    target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_select, "method 'onClick'");
    allSelectView = view;
    // Debounced like the send button, so repeated taps before the next frame do not flip the
    // all-select state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Cleared bindings mean unbind already ran once; a repeated call fails here instead of acting
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHasSelect = null;
    target.selectExpList = null;
    target.isSend = null;
    target.tvSendCount = null;
    target.tvAllSelect = null;

    isSendView.setOnClickListener(null);
    isSendView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;

    this.target = null;
  }
}
