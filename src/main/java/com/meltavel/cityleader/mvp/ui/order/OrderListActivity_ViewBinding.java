/*
 * Binds OrderListActivity's container and two tab labels, and sends clicks on the labels and the
 * back button to onViewClick, which switches tabs or finishes. unbind clears the three fields,
 * detaches the three listeners and then clears the target, so a second call throws.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  private View viewMyPub;

  private View viewMyJoin;

  private View viewBack;

  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent or the view has another class. The layout must
    // therefore contain all of these ids, including toolbar_left_ibtn, even though the activity
    // returns false from useToolbar.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_my_pub, "field 'tvMyPub' and method 'onViewClick'");
    target.tvMyPub = Utils.castView(view, R.id.tv_check_my_pub, "field 'tvMyPub'", TextView.class);
    viewMyPub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_my_join, "field 'tvMyJoin' and method 'onViewClick'");
    target.tvMyJoin = Utils.castView(view, R.id.tv_check_my_join, "field 'tvMyJoin'", TextView.class);
    viewMyJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back button has no field on the activity; viewBack exists only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "method 'onViewClick'");
    viewBack = view;
    // Debounced like the tabs, so a click that arrives right after another, before the main thread
    // runs again, is dropped.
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

    target.flContent = null;
    target.tvMyPub = null;
    target.tvMyJoin = null;

    viewMyPub.setOnClickListener(null);
    viewMyPub = null;
    viewMyJoin.setOnClickListener(null);
    viewMyJoin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
