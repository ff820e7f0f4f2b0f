/*
 * Connects SelectSendFansFragment's fields and click handlers to the views in an inflated layout,
 * and undoes that in unbind. The constructor looks up four required views into the fragment's
 * fields. It also attaches debounced listeners to the all-select row and the send button, which
 * call onClick and isSend. unbind nulls those fields, detaches both listeners and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.meltavel.cityleader.ui.marketingtools.selectingsend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class SelectSendFansFragment_ViewBinding<T extends SelectSendFansFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View allSelectView;

  private View isSendView;

  @UiThread
  public SelectSendFansFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView, so a layout
    // change surfaces at bind time.
    target.tvHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'tvHasSelect'", TextView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", ListView.class);
    target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_select, "method 'onClick'");
    allSelectView = view;
    // ButterKnife's debouncing listener ignores further taps until the next frame, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.is_send, "method 'isSend'");
    isSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.isSend();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Cleared bindings mean unbind already ran once; a repeated call fails here instead of acting
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHasSelect = null;
    target.selectList = null;
    target.tvSendCount = null;
    target.tvAllSelect = null;

    allSelectView.setOnClickListener(null);
    allSelectView = null;
    isSendView.setOnClickListener(null);
    isSendView = null;

    this.target = null;
  }
}
