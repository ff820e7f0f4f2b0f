/*
 * Stores the suggestion text field and commit button into the activity and calls its no-argument
 * onClick on each commit click; unbind() clears both fields and the listener and then refuses a
 * second call.
 */
package com.meltavel.cityleader.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners SuggestionActivity declares with ButterKnife annotations.
 */
public class SuggestionActivity_ViewBinding<T extends SuggestionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnCommit so the listener can still be removed after that field is
   * nulled.
   */
  private View viewBtnCommit;

  public SuggestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editSuggestion = Utils.findRequiredViewAsType(source, R.id.edit_suggestion, "field 'editSuggestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded because the target method takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editSuggestion = null;
    target.btnCommit = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    this.target = null;
  }
}
