/*
 * Stores the toolbar, its left image button and title, and the phone and password fields into the
 * fragment, sending left-button clicks to setBack(view) and bind-login clicks to the no-argument
 * onClick. unbind() nulls the five fields, detaches both listeners and clears target, after which
 * another call throws.
 */
package com.meltavel.cityleader.ui.user;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners ThirdBindFragment declares with ButterKnife annotations.
 */
public class ThirdBindFragment_ViewBinding<T extends ThirdBindFragment> implements Unbinder {
  protected T target;

  private View viewToolbarLeftIBtn;

  private View viewBtnBindMobileLogin;

  public ThirdBindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception Utils throws if the id is absent or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIBtn' and method 'setBack'");
    target.toolbarLeftIBtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIBtn'", ImageView.class);
    viewToolbarLeftIBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field edtRegisterMobilePhone receives the edt_bind_mobile_phone view; name and id
    // differ, so a rename must update both this line and unbind().
    target.edtRegisterMobilePhone = Utils.findRequiredViewAsType(source, R.id.edt_bind_mobile_phone, "field 'edtRegisterMobilePhone'", ClearEditText.class);
    target.edtBindMobilePassword = Utils.findRequiredViewAsType(source, R.id.edt_bind_mobile_password, "field 'edtBindMobilePassword'", ClearEditText.class);
    // The login button has no field on the fragment and is kept only here, so unbind() can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_bind_mobile_login, "method 'onClick'");
    viewBtnBindMobileLogin = view;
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

    target.toolbarLeftIBtn = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.edtRegisterMobilePhone = null;
    target.edtBindMobilePassword = null;

    viewToolbarLeftIBtn.setOnClickListener(null);
    viewToolbarLeftIBtn = null;
    viewBtnBindMobileLogin.setOnClickListener(null);
    viewBtnBindMobileLogin = null;

    this.target = null;
  }
}
