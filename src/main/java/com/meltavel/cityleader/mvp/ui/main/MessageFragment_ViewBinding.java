/*
 * Binds MessageFragment's list field and sends clicks on the settings icon to onViewClick through
 * a debouncing listener. unbind clears the field, removes that listener and drops the target, and
 * throws IllegalStateException if it is called twice.
 */
package com.meltavel.cityleader.mvp.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.FullListView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View msgSettingView;

  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.flv_message_statistic, "field 'lvMessages'", FullListView.class);
    // The settings icon has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_msg_setting, "method 'onViewClick'");
    msgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMessages = null;

    msgSettingView.setOnClickListener(null);
    msgSettingView = null;

    this.target = null;
  }
}
