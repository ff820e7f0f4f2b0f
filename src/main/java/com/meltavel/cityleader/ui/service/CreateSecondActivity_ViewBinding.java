/*
 * Binds views of the second create layout into a CreateSecondActivity and sends taps on thirteen
 * views to its onClick method. Three buttons are both stored on the target and made clickable.
 * Nineteen more views are stored as typed fields only. Ten setting rows are made clickable without
 * any target field. The constructor ends by resolving one color resource into the target's YELLOW.
 * unbind clears the twenty-two view fields and the thirteen listeners, then drops the target so
 * that a later call throws.
 */
package com.meltavel.cityleader.ui.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;

public class CreateSecondActivity_ViewBinding<T extends CreateSecondActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * These private fields keep each clickable view only so that unbind can remove its listener. For
   * the setting rows they are the only reference this binding holds.
   */
  private View previewBtnView;

  private View saveDraftBtnView;

  private View releaseBtnView;

  private View timeSettingView;

  private View durationSettingView;

  private View addressSettingView;

  private View priceSettingView;

  private View themeSettingView;

  private View tagsSettingView;

  private View reserveSettingView;

  private View moreSettingView;

  private View moreAddressSettingView;

  private View orderSettingView;

  public CreateSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description, and
    // castView throws the same way if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_create_2nd_preview, "field 'previewBtn' and method 'onClick'");
    target.previewBtn = Utils.castView(view, R.id.btn_create_2nd_preview, "field 'previewBtn'", Button.class);
    previewBtnView = view;
    // Taps are debounced: a tap that arrives before the previous one is dispatched is dropped.
    // Each tap reaches target.onClick with the tapped view, so onClick has to branch on which view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_2nd_saveDraft, "field 'saveDraftBtn' and method 'onClick'");
    target.saveDraftBtn = Utils.castView(view, R.id.btn_create_2nd_saveDraft, "field 'saveDraftBtn'", Button.class);
    saveDraftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_2nd_release, "field 'releaseBtn' and method 'onClick'");
    target.releaseBtn = Utils.castView(view, R.id.btn_create_2nd_release, "field 'releaseBtn'", Button.class);
    releaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The typed lookups from here to addressContainer combine the find and the cast, and no
    // listener is attached to any of these views.
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_create_2nd_startTime, "field 'startTimeTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.tv_create_2nd_duration, "field 'durationTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_create_2nd_price, "field 'priceTv'", TextView.class);
    target.themeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_create_2nd_themeName, "field 'themeNameTv'", TextView.class);
    target.tagsTv = Utils.findRequiredViewAsType(source, R.id.tv_create_2nd_tags, "field 'tagsTv'", TextView.class);
    target.reserveTv = Utils.findRequiredViewAsType(source, R.id.tv_create_2nd_reserve, "field 'reserveTv'", TextView.class);
    target.moreContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_create_2nd_moreContainer, "field 'moreContainerLl'", LinearLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.iv_create_2nd_moreIcon, "field 'moreIcon'", ImageView.class);
    target.moreAddress = Utils.findRequiredViewAsType(source, R.id.more_address, "field 'moreAddress'", TextView.class);
    // The four radio buttons and the two radio groups get no listener in this binding; only their
    // fields are set.
    target.radioBtFixTime = Utils.findRequiredViewAsType(source, R.id.radio_fix_time, "field 'radioBtFixTime'", RadioButton.class);
    target.radioBtOnline = Utils.findRequiredViewAsType(source, R.id.radio_on_line, "field 'radioBtOnline'", RadioButton.class);
    target.btNoFixTime = Utils.findRequiredViewAsType(source, R.id.radio_no_fix_time, "field 'btNoFixTime'", RadioButton.class);
    target.radioBtUnderline = Utils.findRequiredViewAsType(source, R.id.radio_under_line, "field 'radioBtUnderline'", RadioButton.class);
    target.editTips = Utils.findRequiredViewAsType(source, R.id.edit_tips, "field 'editTips'", EditText.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.tv_create_order_tab, "field 'orderTv'", TextView.class);
    target.rgTime = Utils.findRequiredViewAsType(source, R.id.radio_group_activities_time, "field 'rgTime'", RadioGroup.class);
    target.rgActivityAddress = Utils.findRequiredViewAsType(source, R.id.radio_group_activities_type, "field 'rgActivityAddress'", RadioGroup.class);
    // Both containers are typed as ViewGroup, so any layout container passes this cast.
    target.timeContainer = Utils.findRequiredViewAsType(source, R.id.activities_setting_time_container, "field 'timeContainer'", ViewGroup.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.activities_address_setting_container, "field 'addressContainer'", ViewGroup.class);
    // The description names only the method because this row has no target field; the view is kept
    // solely in timeSettingView for unbind.
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_timeSetting, "method 'onClick'");
    timeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_durationSetting, "method 'onClick'");
    durationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_addressSetting, "method 'onClick'");
    addressSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_priceSetting, "method 'onClick'");
    priceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_themeSetting, "method 'onClick'");
    themeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_tagsSetting, "method 'onClick'");
    tagsSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_reserveSetting, "method 'onClick'");
    reserveSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_moreSetting, "method 'onClick'");
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and orderSettingView follow the same click-only pattern as the rows above.
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_more_address, "method 'onClick'");
    moreAddressSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_create_2nd_orderSetting, "method 'onClick'");
    orderSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The context comes from the source view, so the color is resolved against that view's theme.
    Context context = source.getContext();
    // Utils.getColor resolves the color with the given theme. YELLOW holds a plain int color
    // value, which is why unbind has nothing to clear for it.
    target.YELLOW = Utils.getColor(context.getResources(), context.getTheme(), R.color.order_yellow);
  }

  @Override
  public void unbind() {
    // The field is read into a local so the check and the clears below use one reference.
    T target = this.target;
    // Thrown on any call made after the final assignment below has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity code that reads these fields after unbind sees null.
    target.previewBtn = null;
    target.saveDraftBtn = null;
    target.releaseBtn = null;
    target.startTimeTv = null;
    target.durationTv = null;
    target.priceTv = null;
    target.themeNameTv = null;
    target.tagsTv = null;
    target.reserveTv = null;
    target.moreContainerLl = null;
    target.moreIcon = null;
    target.moreAddress = null;
    target.radioBtFixTime = null;
    target.radioBtOnline = null;
    target.btNoFixTime = null;
    target.radioBtUnderline = null;
    target.editTips = null;
    target.orderTv = null;
    target.rgTime = null;
    target.rgActivityAddress = null;
    target.timeContainer = null;
    target.addressContainer = null;

    // Each listener is detached before its view reference is dropped; the anonymous listeners
    // capture the target.
    previewBtnView.setOnClickListener(null);
    previewBtnView = null;
    saveDraftBtnView.setOnClickListener(null);
    saveDraftBtnView = null;
    releaseBtnView.setOnClickListener(null);
    releaseBtnView = null;
    timeSettingView.setOnClickListener(null);
    timeSettingView = null;
    durationSettingView.setOnClickListener(null);
    durationSettingView = null;
    addressSettingView.setOnClickListener(null);
    addressSettingView = null;
    priceSettingView.setOnClickListener(null);
    priceSettingView = null;
    themeSettingView.setOnClickListener(null);
    themeSettingView = null;
    tagsSettingView.setOnClickListener(null);
    tagsSettingView = null;
    reserveSettingView.setOnClickListener(null);
    reserveSettingView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
    moreAddressSettingView.setOnClickListener(null);
    moreAddressSettingView = null;
    orderSettingView.setOnClickListener(null);
    orderSettingView = null;

    // Nulling the target last arms the repeated-call check.
    this.target = null;
  }
}
