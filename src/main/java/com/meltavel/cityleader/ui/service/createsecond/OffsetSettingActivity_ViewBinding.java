/*
 * Attaches OffsetSettingActivity's three view fields and routes taps on the never label and on the
 * date frame to its onViewClick. It keeps those two clickable views so unbind can remove their
 * listeners. unbind also clears the fields, and a second call throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ForwardTextView;

public class OffsetSettingActivity_ViewBinding<T extends OffsetSettingActivity> implements Unbinder {
  protected T target;

  private View neverView;
  private View chooseDateView;

  public OffsetSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_never, "field 'tvNever' and method 'onViewClick'");
    target.tvNever = Utils.castView(view, R.id.tv_never, "field 'tvNever'", TextView.class);
    neverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
      // The date text is bound as a field only; its taps are caught by the fl_choose_date view
      // bound below, which onViewClick tells apart by id.
      target.ftvChooseDate = Utils.findRequiredViewAsType(source, R.id.ftv_choose_date, "field 'ftvChooseDate'", ForwardTextView.class);
    view = Utils.findRequiredView(source, R.id.fl_choose_date, "method 'onViewClick'");
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvNever = null;
    target.ftvChooseDate = null;

    // Both listeners installed in the constructor are removed here; a new clickable view added
    // above needs its own removal.
    neverView.setOnClickListener(null);
    neverView = null;
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;

    this.target = null;
  }
}
