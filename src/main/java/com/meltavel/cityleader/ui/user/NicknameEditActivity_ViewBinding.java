/*
 * Attaches a text watcher to the nickname field that forwards every onTextChanged call to the
 * activity with its text, start, before and count arguments unchanged; the before- and
 * after-change callbacks do nothing. The watcher instance is kept so unbind() can remove that
 * exact object from the field.
 */
package com.meltavel.cityleader.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners NicknameEditActivity declares with ButterKnife annotations.
 */
public class NicknameEditActivity_ViewBinding<T extends NicknameEditActivity> implements Unbinder {
  protected T target;

  private View viewEdtNicknameEditNickname;

  private TextWatcher viewEdtNicknameEditNicknameTextWatcher;

  public NicknameEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No activity field is assigned; the view is found only to attach the watcher, and the
    // TextView cast throws if the id names another kind of view.
    view = Utils.findRequiredView(source, R.id.edt_nickname_edit_nickname, "method 'onTextChanged'");
    viewEdtNicknameEditNickname = view;
    viewEdtNicknameEditNicknameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEdtNicknameEditNicknameTextWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ((TextView) viewEdtNicknameEditNickname).removeTextChangedListener(viewEdtNicknameEditNicknameTextWatcher);
    viewEdtNicknameEditNicknameTextWatcher = null;
    viewEdtNicknameEditNickname = null;

    this.target = null;
  }
}
