/*
 * Fills AccountSettingsActivity's fields for its settings rows and routes taps on five views to
 * its single onClick(View). Three of the clickable views are also target fields; the bindMobile
 * row and the logout button are click-only. Every clickable view is kept privately so unbind() can
 * detach its listener after the target fields are cleared. A second unbind() throws.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ForwardTextView;

/**
 * Binds the views and listeners AccountSettingsActivity declares with ButterKnife annotations.
 */
public class AccountSettingsActivity_ViewBinding<T extends AccountSettingsActivity> implements Unbinder {
  protected T target;

  private View viewMItemChangePassword;

  private View viewWeChatItem;

  private View viewUnbind;

  private View viewFlAccountSettingsBindMobile;

  private View viewBtnAccountSettingsLogout;

  public AccountSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ftv_account_settings_changePassword, "field 'mItemChangePassword' and method 'onClick'");
    // Assigned as a plain View with no cast, so the field's declared type must accept any View.
    target.mItemChangePassword = view;
    viewMItemChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mWeChatTextView must be a ForwardTextView; binding throws if the layout uses another class
    // for this id.
    target.mWeChatTextView = Utils.findRequiredViewAsType(source, R.id.we_chat_forward_text, "field 'mWeChatTextView'", ForwardTextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.tv_account_settings_mobile, "field 'mobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_account_settings_bindWeChat, "field 'weChatItem' and method 'onClick'");
    target.weChatItem = view;
    viewWeChatItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind, "field 'unbind' and method 'onClick'");
    // The field named unbind is a TextView on the activity and has nothing to do with this class's
    // unbind() method.
    target.unbind = Utils.castView(view, R.id.unbind, "field 'unbind'", TextView.class);
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No type check here: any view with this id is accepted.
    target.alertPasswordLine = Utils.findRequiredView(source, R.id.alert_password_line, "field 'alertPasswordLine'");
    target.unbindText = Utils.findRequiredViewAsType(source, R.id.unbind_text, "field 'unbindText'", TextView.class);
    // Click-only views: the listener is set, but no target field receives the view.
    view = Utils.findRequiredView(source, R.id.fl_account_settings_bindMobile, "method 'onClick'");
    viewFlAccountSettingsBindMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_settings_logout, "method 'onClick'");
    viewBtnAccountSettingsLogout = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemChangePassword = null;
    target.mWeChatTextView = null;
    target.mobileTv = null;
    target.weChatItem = null;
    // Clears the activity's field named unbind, not any state of this object.
    target.unbind = null;
    target.alertPasswordLine = null;
    target.unbindText = null;

    viewMItemChangePassword.setOnClickListener(null);
    viewMItemChangePassword = null;
    viewWeChatItem.setOnClickListener(null);
    viewWeChatItem = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewFlAccountSettingsBindMobile.setOnClickListener(null);
    viewFlAccountSettingsBindMobile = null;
    viewBtnAccountSettingsLogout.setOnClickListener(null);
    viewBtnAccountSettingsLogout = null;

    // Cleared last; once it is null, any further unbind() call throws at the guard above.
    this.target = null;
  }
}
