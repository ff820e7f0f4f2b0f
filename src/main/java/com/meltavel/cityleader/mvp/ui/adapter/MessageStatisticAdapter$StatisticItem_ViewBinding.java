/*
 * Resolves the six views of a message statistic row from its root and assigns them to the
 * StatisticItem fields. unbind clears all six and the holder reference, so the holder no longer
 * points at the row's views. A second unbind finds the holder already null and throws
 * IllegalStateException.
 */
package com.meltavel.cityleader.mvp.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class MessageStatisticAdapter$StatisticItem_ViewBinding<T extends MessageStatisticAdapter.StatisticItem> implements Unbinder {
  protected T target;

  public MessageStatisticAdapter$StatisticItem_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_MessageTitle, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_subMessage, "field 'tvMessageContent'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'tvUnread'", TextView.class);
    // viewLine is fetched as a plain View, so only its presence is checked; every other lookup
    // here also throws if the view is not of the stated class.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.flUnread = Utils.findRequiredViewAsType(source, R.id.fl_unread_, "field 'flUnread'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvMessageTitle = null;
    target.tvMessageContent = null;
    target.tvUnread = null;
    target.viewLine = null;
    target.flUnread = null;

    this.target = null;
  }
}
