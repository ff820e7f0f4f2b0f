/*
 * Binds the views of a GroupOrderPayResultActivity layout to the activity's fields and sends
 * clicks on three views to its onViewClick method. The constructor looks up each view by id in the
 * given source view and casts it to the field's type. It keeps the three clickable views so their
 * listeners can be removed later. unbind clears every bound field and listener and then drops the
 * target, so a second call throws IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.FullListView;

public class GroupOrderPayResultActivity_ViewBinding<T extends GroupOrderPayResultActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener. tv_submit is both bound to a field and clickable,
   * so it is found once and then cast.
   */
  private View submitView;

  private View checkIntroduceView;

  private View checkAllView;

  public GroupOrderPayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_display_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvNum'", TextView.class);
    target.rvListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvListView'", RecyclerView.class);
    target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.tv_left_count, "field 'tvLeftCount'", TextView.class);
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
    // The description text names both the field and the handler that depend on this id, so a
    // failed lookup can say what needed it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener filters out clicks that come in quick succession, so a fast double
    // tap on submit reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivDisplayView = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplayView'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.flvList = Utils.findRequiredViewAsType(source, R.id.flv_list, "field 'flvList'", FullListView.class);
    // These two views are found only to attach the handler and are not stored on the target. All
    // three share onViewClick, which tells them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.tv_check_introduce, "method 'onViewClick'");
    checkIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_all, "method 'onViewClick'");
    checkAllView = view;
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

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.rvListView = null;
    target.tvLeftCount = null;
    target.tvLeftTime = null;
    target.tvSubmit = null;
    target.ivDisplayView = null;
    target.ivStatus = null;
    target.flvList = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    submitView.setOnClickListener(null);
    submitView = null;
    checkIntroduceView.setOnClickListener(null);
    checkIntroduceView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;

    this.target = null;
  }
}
