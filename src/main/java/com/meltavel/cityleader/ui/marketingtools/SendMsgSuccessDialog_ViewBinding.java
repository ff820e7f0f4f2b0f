/*
 * Binds the four text views of SendMsgSuccessDialog and sends taps on the push-record and confirm
 * views to its single onClick(View), which tells them apart by id. The two clickable views are
 * kept here, so unbind can remove their debounced listeners, null the fields and clear the target.
 * A second unbind throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SendMsgSuccessDialog_ViewBinding<T extends SendMsgSuccessDialog> implements Unbinder {
  protected T target;

  private View pushRecordView;

  private View enterView;

  public SendMsgSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The two count views are only displayed, so no listener is set on them.
    target.tvAllSend = Utils.findRequiredViewAsType(source, R.id.tv_all_send, "field 'tvAllSend'", TextView.class);
    target.tvSendSuccessFail = Utils.findRequiredViewAsType(source, R.id.tv_send_success_fail, "field 'tvSendSuccessFail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_push_record, "field 'tvPushRecord' and method 'onClick'");
    target.tvPushRecord = Utils.castView(view, R.id.tv_push_record, "field 'tvPushRecord'", TextView.class);
    pushRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes on the tapped view so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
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
    // The target is cleared last, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAllSend = null;
    target.tvSendSuccessFail = null;
    target.tvPushRecord = null;
    target.tvEnter = null;

    pushRecordView.setOnClickListener(null);
    pushRecordView = null;
    enterView.setOnClickListener(null);
    enterView = null;

    this.target = null;
  }
}
