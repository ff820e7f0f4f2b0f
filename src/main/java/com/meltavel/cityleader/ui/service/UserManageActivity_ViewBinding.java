/*
 * Binds UserManageActivity's condition row, description text and the last/next field texts. Taps
 * on the condition row and on both field texts go to the activity's onClick(View). Those three
 * views are both target fields and click sources, so each is looked up once, cast to its type and
 * also remembered privately for unbind(). After unbind() the target and every stored view are
 * null, and a further call throws.
 */
package com.meltavel.cityleader.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners UserManageActivity declares with ButterKnife annotations.
 */
public class UserManageActivity_ViewBinding<T extends UserManageActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views, which unbind() needs after it has set the matching
   * target fields to null.
   */
  private View viewMLlCondition;

  private View viewMTvLastField;

  private View viewMTvNextField;

  public UserManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if ll_condition is missing from source; castView then throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_condition, "field 'mLlCondition' and method 'onClick'");
    target.mLlCondition = Utils.castView(view, R.id.ll_condition, "field 'mLlCondition'", LinearLayout.class);
    viewMLlCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text with no listener, so unbind() has nothing to remove for it.
    target.mTvDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_data_desc, "field 'mTvDataDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_field, "field 'mTvLastField' and method 'onClick'");
    target.mTvLastField = Utils.castView(view, R.id.tv_last_field, "field 'mTvLastField'", TextView.class);
    viewMTvLastField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_field, "field 'mTvNextField' and method 'onClick'");
    target.mTvNextField = Utils.castView(view, R.id.tv_next_field, "field 'mTvNextField'", TextView.class);
    viewMTvNextField = view;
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

    target.mLlCondition = null;
    target.mTvDataDesc = null;
    target.mTvLastField = null;
    target.mTvNextField = null;

    viewMLlCondition.setOnClickListener(null);
    viewMLlCondition = null;
    viewMTvLastField.setOnClickListener(null);
    viewMTvLastField = null;
    viewMTvNextField.setOnClickListener(null);
    viewMTvNextField = null;

    this.target = null;
  }
}
