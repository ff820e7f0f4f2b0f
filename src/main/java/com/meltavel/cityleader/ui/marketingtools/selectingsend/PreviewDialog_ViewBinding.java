/*
 * Fills PreviewDialog's number input and error-text fields from source and sends clicks on its two
 * buttons to the dialog's single onClick(View). The clicked view is passed along so the dialog can
 * tell the buttons apart. unbind() clears the fields, removes both listeners and drops the target;
 * calling it twice throws.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners PreviewDialog declares with ButterKnife annotations.
 */
public class PreviewDialog_ViewBinding<T extends PreviewDialog> implements Unbinder {
  protected T target;

  private View viewBtnSayLater;

  private View viewBtnEnterPreview;

  public PreviewDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    target.tvWrongTrips = Utils.findRequiredViewAsType(source, R.id.wrong_trips, "field 'tvWrongTrips'", TextView.class);
    // The two buttons get no field on the target, only a listener; the private fields exist so
    // unbind() can reach them later.
    view = Utils.findRequiredView(source, R.id.btn_say_later, "method 'onClick'");
    viewBtnSayLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_preview, "method 'onClick'");
    viewBtnEnterPreview = view;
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

    target.etInputNumber = null;
    target.tvWrongTrips = null;

    // Removing the listeners means the buttons no longer hold the anonymous listeners, which
    // reference the dialog.
    viewBtnSayLater.setOnClickListener(null);
    viewBtnSayLater = null;
    viewBtnEnterPreview.setOnClickListener(null);
    viewBtnEnterPreview = null;

    this.target = null;
  }
}
