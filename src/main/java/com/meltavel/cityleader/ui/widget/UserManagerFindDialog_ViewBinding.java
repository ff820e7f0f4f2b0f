/*
 * Connects UserManagerFindDialog to its views. The constructor finds each view by id in source,
 * casts it into the matching field of the dialog, and sends the five buttons' clicks to
 * writeOffStatusClick or onClick. unbind undoes all of this, and the dialog calls it through its
 * Unbinder when dismissed.
 */
package com.meltavel.cityleader.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;

public class UserManagerFindDialog_ViewBinding<T extends UserManagerFindDialog> implements Unbinder {
  protected T target;

  /**
   * These references are kept apart from the dialog's fields so unbind can still remove the
   * listeners after those fields are set to null.
   */
  private View isWriteOffView;
  private View notWriteOffView;
  private View cancelView;
  private View confirmView;
  private View allUserView;

  public UserManagerFindDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view has a different type.
    target.mEdtUserManageParam = Utils.findRequiredViewAsType(source, R.id.edt_user_manage_param, "field 'mEdtUserManageParam'", ClearEditText.class);
    target.mLlUserManageHeader = Utils.findRequiredViewAsType(source, R.id.ll_user_manage_header, "field 'mLlUserManageHeader'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_is_write_off, "field 'mBtnIsWriteOff' and method 'writeOffStatusClick'");
    target.mBtnIsWriteOff = Utils.castView(view, R.id.btn_is_write_off, "field 'mBtnIsWriteOff'", Button.class);
    isWriteOffView = view;
    // The debouncing listener filters out rapid repeated clicks before it calls the dialog. The
    // three status buttons go to writeOffStatusClick, and cancel and confirm go to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeOffStatusClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_write_off, "field 'mBtnNotWriteOff' and method 'writeOffStatusClick'");
    target.mBtnNotWriteOff = Utils.castView(view, R.id.btn_not_write_off, "field 'mBtnNotWriteOff'", Button.class);
    notWriteOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeOffStatusClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_user, "field 'mBtnAllUser' and method 'writeOffStatusClick'");
    target.mBtnAllUser = Utils.castView(view, R.id.btn_all_user, "field 'mBtnAllUser'", Button.class);
    allUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeOffStatusClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtUserManageParam = null;
    target.mLlUserManageHeader = null;
    target.mBtnIsWriteOff = null;
    target.mBtnNotWriteOff = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mBtnAllUser = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, and through
    // them the dialog.
    isWriteOffView.setOnClickListener(null);
    isWriteOffView = null;
    notWriteOffView.setOnClickListener(null);
    notWriteOffView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    allUserView.setOnClickListener(null);
    allUserView = null;

    this.target = null;
  }
}
