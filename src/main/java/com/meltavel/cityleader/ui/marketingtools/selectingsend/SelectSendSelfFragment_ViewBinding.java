/*
 * Binds a SelectSendSelfFragment's views and sends clicks on the send view to its onClick, then
 * undoes all of it. The constructor looks up three required views in the given source view and
 * writes them into the fragment's fields, and it attaches a debouncing click listener to the send
 * view. unbind clears those fields, removes the listener and drops the target, so it can only be
 * called once.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SelectSendSelfFragment_ViewBinding<T extends SelectSendSelfFragment> implements Unbinder {
  protected T target;

  /**
   * The send view is kept only so unbind can remove its click listener.
   */
  private View sendButton;

  public SelectSendSelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'tvHasSelect'", TextView.class);
    target.ivSelectCount = Utils.findRequiredViewAsType(source, R.id.iv_self_select_count, "field 'ivSelectCount'", TextView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.is_send, "method 'onClick'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHasSelect = null;
    target.ivSelectCount = null;
    target.selectList = null;

    sendButton.setOnClickListener(null);
    sendButton = null;

    this.target = null;
  }
}
