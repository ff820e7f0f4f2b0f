/*
 * Finds the new_password_look and enter_password_look images and the back view in the activity's
 * view, stores the two images into the activity and sends clicks on all three to its single
 * onClick, which tells them apart by view id. unbind() clears the two fields and all three
 * listeners, then nulls target so a second call throws.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners ForgotPasswordResetActivity declares with ButterKnife annotations.
 */
public class ForgotPasswordResetActivity_ViewBinding<T extends ForgotPasswordResetActivity> implements Unbinder {
  protected T target;

  private View viewNewPasswordLook;

  private View viewEnterPasswordLook;

  private View viewIvBack;

  public ForgotPasswordResetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_password_look, "field 'newPasswordLook' and method 'onClick'");
    target.newPasswordLook = Utils.castView(view, R.id.new_password_look, "field 'newPasswordLook'", ImageView.class);
    viewNewPasswordLook = view;
    // ButterKnife's debouncing listener drops a further click on any bound view until the current
    // one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_password_look, "field 'enterPasswordLook' and method 'onClick'");
    target.enterPasswordLook = Utils.castView(view, R.id.enter_password_look, "field 'enterPasswordLook'", ImageView.class);
    viewEnterPasswordLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field on the activity, so viewIvBack is its only reference, kept for
    // unbind() to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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

    target.newPasswordLook = null;
    target.enterPasswordLook = null;

    viewNewPasswordLook.setOnClickListener(null);
    viewNewPasswordLook = null;
    viewEnterPasswordLook.setOnClickListener(null);
    viewEnterPasswordLook = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
