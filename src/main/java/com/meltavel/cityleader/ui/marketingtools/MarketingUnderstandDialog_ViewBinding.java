/*
 * Binds a MarketingUnderstandDialog's title, content and submit views from its inflated layout,
 * and makes a debounced tap on submit call know(). unbind clears those fields and the listener,
 * and throws if called twice.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class MarketingUnderstandDialog_ViewBinding<T extends MarketingUnderstandDialog> implements Unbinder {
  protected T target;

  private View submitView;

  public MarketingUnderstandDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tv_content'", TextView.class);
    // The submit view is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_dialog_submit, "field 'tv_submit' and method 'know'");
    target.tv_submit = Utils.castView(view, R.id.tv_dialog_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.know();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_content = null;
    target.tv_submit = null;

    // Detaching the listener releases its reference to the dialog before the view field is
    // cleared.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
