/*
 * Binds LoginActivity's views from a source hierarchy and wires their events to the activity's
 * handlers, then reverses all of it in unbind. The constructor finds each required view by id and
 * assigns the ones the activity keeps as fields. It then attaches text watchers or debounced click
 * listeners that forward to target.onMTextChanged, onUserNameTextChanged or onViewClick. The
 * private view and watcher fields exist so unbind can detach exactly the listeners added here.
 * Because unbind clears target at its end, a second call throws.
 */
package com.meltavel.cityleader.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.CircularImageView;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.youth.banner.Banner;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View passwordEditView;

  private TextWatcher passwordTextWatcher;

  private View passwordLookView;

  private View avatarView;

  private View registerView;

  private View userNameEditView;

  private TextWatcher userNameTextWatcher;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, so the layout must
    // contain every id bound in this constructor.
    view = Utils.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword' and method 'onMTextChanged'");
    target.edtLoginPassword = Utils.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'", ClearEditText.class);
    passwordEditView = view;
    // Only onTextChanged forwards, passing the text with its start, before and count values; the
    // other two callbacks deliberately do nothing.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_password_look, "field 'passwordView' and method 'onViewClick'");
    target.passwordView = Utils.castView(view, R.id.login_password_look, "field 'passwordView'", ImageView.class);
    passwordLookView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'civAvatar'", CircularImageView.class);
    // The legacy_login_button view is held in avatarView and shares onViewClick with the other
    // clickable views, so that handler must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.legacy_login_button, "method 'onViewClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.login_banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onViewClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The username field is not stored on the activity; only its watcher is attached, so
    // userNameEditView is the only way back to it for cleanup.
    view = Utils.findRequiredView(source, R.id.edt_login_username, "method 'onUserNameTextChanged'");
    userNameEditView = view;
    userNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(userNameTextWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view fields first, so it keeps no references to views after unbinding.
    target.edtLoginPassword = null;
    target.passwordView = null;
    target.civAvatar = null;
    target.banner = null;

    ((TextView) passwordEditView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEditView = null;
    passwordLookView.setOnClickListener(null);
    passwordLookView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    ((TextView) userNameEditView).removeTextChangedListener(userNameTextWatcher);
    userNameTextWatcher = null;
    userNameEditView = null;

    // Clearing target last makes any later unbind fail the null check at the top.
    this.target = null;
  }
}
