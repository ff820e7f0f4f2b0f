/*
 * Connects a MarketingToolsActivity to its layout. The constructor finds each required view in the
 * source tree and stores the five display views in the activity's fields. It also attaches a
 * debouncing click listener to each of the twelve clickable views, forwarding to
 * onLinShowSchoolClick or msgOnClick. Each clickable view is also kept in a field here so that
 * unbind can later remove its listener. unbind clears the activity fields, the listeners and the
 * target, and may run only once per instance.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class MarketingToolsActivity_ViewBinding<T extends MarketingToolsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as released.
   */
  protected T target;

  /**
   * Held only so unbind can detach this view's listener; the same holds for each view field below.
   */
  private View understandView;

  private View linkShowExampleView;

  private View marketingPlayView;

  private View projectExampleView;

  private View marketingGuideView;

  private View understandShareGroupView;

  private View addShareGroupView;

  private View manageGroupView;

  private View understandMsgView;

  private View editMsgView;

  private View rechargeView;

  private View pushRecordView;

  /**
   * The target is captured as final so each anonymous listener can call back into it.
   */
  public MarketingToolsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.remainMsgCount = Utils.findRequiredViewAsType(source, R.id.remain_msg_count, "field 'remainMsgCount'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.line_link_show, "field 'viewLine'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.line_link_show_2, "field 'viewLine2'");
    target.llMessageGroup = Utils.findRequiredViewAsType(source, R.id.ll_msg_group, "field 'llMessageGroup'", LinearLayout.class);
    target.llLinkShowSchool = Utils.findRequiredViewAsType(source, R.id.ll_linkshow_school, "field 'llLinkShowSchool'", LinearLayout.class);
    // Eight ids route to onLinShowSchoolClick, which switches on the clicked view's id, so one
    // handler serves all of them.
    view = Utils.findRequiredView(source, R.id.understand, "method 'onLinShowSchoolClick'");
    understandView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap triggers the
    // handler once; every listener below uses it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_show_example, "method 'onLinShowSchoolClick'");
    linkShowExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_play, "method 'onLinShowSchoolClick'");
    marketingPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_example, "method 'onLinShowSchoolClick'");
    projectExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_guide, "method 'onLinShowSchoolClick'");
    marketingGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.understand_share_group, "method 'onLinShowSchoolClick'");
    understandShareGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_share_group, "method 'onLinShowSchoolClick'");
    addShareGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_group, "method 'onLinShowSchoolClick'");
    manageGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShowSchoolClick(v);
      }
    });
    // The four message-section ids route to msgOnClick instead.
    view = Utils.findRequiredView(source, R.id.understand_msg, "method 'msgOnClick'");
    understandMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msgOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_msg, "method 'msgOnClick'");
    editMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msgOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'msgOnClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msgOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_record, "method 'msgOnClick'");
    pushRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msgOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind at most once; the
    // activity does this once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops the activity from holding the views after its layout is
    // torn down.
    target.remainMsgCount = null;
    target.viewLine = null;
    target.viewLine2 = null;
    target.llMessageGroup = null;
    target.llLinkShowSchool = null;

    // Removing each listener drops that anonymous object's reference to the target before the view
    // field itself is cleared.
    understandView.setOnClickListener(null);
    understandView = null;
    linkShowExampleView.setOnClickListener(null);
    linkShowExampleView = null;
    marketingPlayView.setOnClickListener(null);
    marketingPlayView = null;
    projectExampleView.setOnClickListener(null);
    projectExampleView = null;
    marketingGuideView.setOnClickListener(null);
    marketingGuideView = null;
    understandShareGroupView.setOnClickListener(null);
    understandShareGroupView = null;
    addShareGroupView.setOnClickListener(null);
    addShareGroupView = null;
    manageGroupView.setOnClickListener(null);
    manageGroupView = null;
    understandMsgView.setOnClickListener(null);
    understandMsgView = null;
    editMsgView.setOnClickListener(null);
    editMsgView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    pushRecordView.setOnClickListener(null);
    pushRecordView = null;

    // Cleared last, so the guard above reports a released binding on any later call.
    this.target = null;
  }
}
