/*
 * Binds the EditText field mInvCodeEt. It routes both buttons' debounced clicks to the dialog's
 * onClick(View), which receives the button itself and so can tell the two apart.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners ImproveFriendDialog declares with ButterKnife annotations.
 */
public class ImproveFriendDialog_ViewBinding<T extends ImproveFriendDialog> implements Unbinder {
  protected T target;

  private View viewBtnJumpOut;

  private View viewBtnEnter;

  public ImproveFriendDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The EditText is looked up before the buttons, so a missing id fails construction before any
    // listener is set.
    target.mInvCodeEt = Utils.findRequiredViewAsType(source, R.id.inv_edt_write, "field 'mInvCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_jump_out, "method 'onClick'");
    viewBtnJumpOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    viewBtnEnter = view;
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

    // The field reference is cleared, then both buttons lose their listeners and references, and
    // target is nulled last for the guard above.
    target.mInvCodeEt = null;

    viewBtnJumpOut.setOnClickListener(null);
    viewBtnJumpOut = null;
    viewBtnEnter.setOnClickListener(null);
    viewBtnEnter = null;

    this.target = null;
  }
}
