/*
 * Attaches SelectAddressActivity's view fields and sends taps on the location row, the type row
 * and the toolbar's right text to its onViewClick. Those three views are kept privately so unbind
 * can detach their listeners. After unbind the target's fields are null, and a second unbind
 * throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.service.createsecond;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
  protected T target;

  private View locationView;
  private View locationTypeView;

  /**
   * Kept only for unbind; the activity has no field for this view, and onViewClick treats its tap
   * as save.
   */
  private View toolbarRightView;

  public SelectAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_location, "field 'flLocation' and method 'onViewClick'");
    target.flLocation = Utils.castView(view, R.id.fl_location, "field 'flLocation'", FrameLayout.class);
    locationView = view;
    // The debouncing listener drops a tap that arrives before the main thread has finished the
    // previous one, so a quick double tap does not start the map screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_location_type, "field 'flLocationType' and method 'onViewClick'");
    target.flLocationType = Utils.castView(view, R.id.fl_location_type, "field 'flLocationType'", FrameLayout.class);
    locationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvLocationType = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'tvLocationType'", TextView.class);
    target.etOffLocation = Utils.findRequiredViewAsType(source, R.id.et_location_off, "field 'etOffLocation'", EditText.class);
    target.etOnLocation = Utils.findRequiredViewAsType(source, R.id.et_location_on, "field 'etOnLocation'", EditText.class);
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_location_line, "field 'viewLine'");
    // toolbar_right_tv must lie inside the source tree passed in, or findRequiredView throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClick'");
    toolbarRightView = view;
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

    target.flLocation = null;
    target.flLocationType = null;
    target.tvLocationType = null;
    target.etOffLocation = null;
    target.etOnLocation = null;
    target.viewLine = null;

    // Every listener installed in the constructor is removed here; a clickable view added above
    // needs a matching removal.
    locationView.setOnClickListener(null);
    locationView = null;
    locationTypeView.setOnClickListener(null);
    locationTypeView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}
