/*
 * Binds the views of an inflated order-detail layout onto fields of the target activity and sends
 * clicks on five of them to the target's single onViewClick handler. The constructor looks up each
 * id under source. findRequiredView throws when an id is missing, and the typed lookups also check
 * the view class, so a layout without one of these views fails at bind time. The clickable views
 * are also kept in private fields so unbind can detach their listeners. unbind must be called at
 * most once after binding: it nulls the target's fields, clears the listeners, and a second call
 * throws.
 */
package com.meltavel.cityleader.mvp.ui.order;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;

public class PurchaseOrderDetailActivity_ViewBinding<T extends PurchaseOrderDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; setting it to null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These keep each clickable view apart from the target's fields, because unbind nulls those
   * fields before it removes the listeners.
   */
  private View lineNameView;
  private View locationView;
  private View payView;
  private View cancelView;
  private View contactView;

  public PurchaseOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, and it appears in the
    // exception message when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName' and method 'onViewClick'");
    target.tvLineName = Utils.castView(view, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    lineNameView = view;
    // The debouncing listener drops rapid repeated taps, so one tap yields one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same handler with the clicked view, so the target must
        // tell them apart by view id.
        target.onViewClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.tvStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_status_content, "field 'tvStatusContent'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQRCode'", ImageView.class);
    // Bound as a plain View with no class check, so any view type with this id satisfies the
    // field.
    target.ivQRCodeCover = Utils.findRequiredView(source, R.id.iv_rqCode_cover, "field 'ivQRCodeCover'");
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location_content, "field 'tvLocationContent' and method 'onViewClick'");
    target.tvLocationContent = Utils.castView(view, R.id.tv_location_content, "field 'tvLocationContent'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPriceContent = Utils.findRequiredViewAsType(source, R.id.tv_fee_content, "field 'tvPriceContent'", TextView.class);
    target.tvCountContent = Utils.findRequiredViewAsType(source, R.id.tv_count_content, "field 'tvCountContent'", TextView.class);
    target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tv_pay_content, "field 'tvPayContent'", TextView.class);
    target.llFillIn = Utils.findRequiredViewAsType(source, R.id.ll_fill_in, "field 'llFillIn'", LinearLayout.class);
    target.tvMarkContent = Utils.findRequiredViewAsType(source, R.id.tv_mark_content, "field 'tvMarkContent'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.ivCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivCommentAvatar'", CircularImageView.class);
    target.rbCommentStar = Utils.findRequiredViewAsType(source, R.id.rb_comment_start, "field 'rbCommentStar'", AppCompatRatingBar.class);
    target.tvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentUser'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
    target.rlBelow = Utils.findRequiredViewAsType(source, R.id.rl_below, "field 'rlBelow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_action_pay, "field 'tvActionPay' and method 'onViewClick'");
    target.tvActionPay = Utils.castView(view, R.id.tv_action_pay, "field 'tvActionPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_cancel, "field 'tvActionCancel' and method 'onViewClick'");
    target.tvActionCancel = Utils.castView(view, R.id.tv_action_cancel, "field 'tvActionCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_contact, "field 'tvActionComment' and method 'onViewClick'");
    target.tvActionComment = Utils.castView(view, R.id.tv_action_contact, "field 'tvActionComment'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the guard and all the nulling below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLineName = null;
    target.tvPrice = null;
    target.tvStatusTitle = null;
    target.tvStatusContent = null;
    target.ivQRCode = null;
    target.ivQRCodeCover = null;
    target.tvStartTime = null;
    target.tvLocationContent = null;
    target.tvPriceContent = null;
    target.tvCountContent = null;
    target.tvPayContent = null;
    target.llFillIn = null;
    target.tvMarkContent = null;
    target.llComment = null;
    target.ivCommentAvatar = null;
    target.rbCommentStar = null;
    target.tvCommentUser = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
    target.tvCommentReply = null;
    target.rlBelow = null;
    target.tvActionPay = null;
    target.tvActionCancel = null;
    target.tvActionComment = null;

    // Removing each listener drops the anonymous listener that captured the target, so the view no
    // longer keeps the activity reachable.
    lineNameView.setOnClickListener(null);
    lineNameView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    // Cleared last, so a second unbind hits the guard above instead of failing on the already-null
    // view fields.
    this.target = null;
  }
}
