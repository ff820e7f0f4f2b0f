/*
 * Binds the seven text views of GroupShareSettingSuccessActivity and routes taps on the
 * publish_manage and btn_create_success_detail views to the activity's onViewClick(View).
 * onViewClick receives the tapped view, which lets it tell the two apart. The two clickable views
 * have no target field, so they are kept privately for unbind(). unbind() nulls the text fields,
 * detaches both listeners and drops the target, and throws if called again.
 */
package com.meltavel.cityleader.ui.service.groupshare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

/**
 * Binds the views and listeners GroupShareSettingSuccessActivity declares with ButterKnife annotations.
 */
public class GroupShareSettingSuccessActivity_ViewBinding<T extends GroupShareSettingSuccessActivity> implements Unbinder {
  protected T target;

  private View viewPublishManage;

  private View viewBtnCreateSuccessDetail;

  public GroupShareSettingSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All seven text views are required; a missing id or a view that is not a TextView makes
    // construction throw, with the field named in the message.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProject'", TextView.class);
    target.tvDuringTime = Utils.findRequiredViewAsType(source, R.id.tv_during_time, "field 'tvDuringTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGroupNumber = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tvGroupNumber'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    // Only a listener is attached here: the message names a method and no field, and nothing is
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.publish_manage, "method 'onViewClick'");
    viewPublishManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_success_detail, "method 'onViewClick'");
    viewBtnCreateSuccessDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProject = null;
    target.tvDuringTime = null;
    target.tvEndTime = null;
    target.tvMemberNumber = null;
    target.tvPrice = null;
    target.tvGroupNumber = null;
    target.tvSuccess = null;

    // These views are held separately from the target, so clearing the target's fields first does
    // not stop the listeners from being detached.
    viewPublishManage.setOnClickListener(null);
    viewPublishManage = null;
    viewBtnCreateSuccessDetail.setOnClickListener(null);
    viewBtnCreateSuccessDetail = null;

    this.target = null;
  }
}
