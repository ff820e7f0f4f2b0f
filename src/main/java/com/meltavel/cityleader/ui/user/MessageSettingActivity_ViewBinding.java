/*
 * Binds MessageSettingActivity's seven view fields from a source hierarchy and routes clicks on
 * the clear-message row to onViewClick. The clear-message view is also kept privately so that
 * unbind can remove its click listener. unbind nulls the activity's fields, detaches the listener,
 * and clears target last, so a second call throws.
 */
package com.meltavel.cityleader.ui.user;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class MessageSettingActivity_ViewBinding<T extends MessageSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View clearMessageView;

  public MessageSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.switchNewMessage = Utils.findRequiredViewAsType(source, R.id.switch_new_message, "field 'switchNewMessage'", SwitchCompat.class);
    target.switchOrderMessage = Utils.findRequiredViewAsType(source, R.id.switch_order_message, "field 'switchOrderMessage'", SwitchCompat.class);
    target.switchSystemMessage = Utils.findRequiredViewAsType(source, R.id.switch_system_message, "field 'switchSystemMessage'", SwitchCompat.class);
    target.switchWalletMessage = Utils.findRequiredViewAsType(source, R.id.switch_wallet_message, "field 'switchWalletMessage'", SwitchCompat.class);
    target.llMessageBox = Utils.findRequiredViewAsType(source, R.id.ll_message_box, "field 'llMessageBox'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once and then cast, instead of
    // using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ll_clear_message, "field 'llClearMessage' and method 'onViewClick'");
    target.llClearMessage = Utils.castView(view, R.id.ll_clear_message, "field 'llClearMessage'", LinearLayout.class);
    clearMessageView = view;
    // The debounced listener drops rapid repeat taps, so one burst of taps opens a single confirm
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchNewMessage = null;
    target.switchOrderMessage = null;
    target.switchSystemMessage = null;
    target.switchWalletMessage = null;
    target.llMessageBox = null;
    target.llClearMessage = null;
    target.tvHint = null;

    // Detaching the listener releases the anonymous class, which holds the target.
    clearMessageView.setOnClickListener(null);
    clearMessageView = null;

    this.target = null;
  }
}
