/*
 * Connects MsgRechargeFragment to its layout. The constructor finds each required view by id,
 * stores it in the target's fields, and attaches debouncing click listeners that call the target's
 * handler methods. It also resolves the three color fields against the source view's theme. unbind
 * clears every field and listener it set and throws if it is called a second time.
 */
package com.meltavel.cityleader.ui.marketingtools;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.ImgTextView;

public class MsgRechargeFragment_ViewBinding<T extends MsgRechargeFragment> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners later.
   */
  private View leftButtonView;

  private View rightTextView;

  private View buyButtonView;

  private View minusView;

  private View addView;

  private View wechatOptionView;

  private View alipayOptionView;

  private View selfOptionView;

  public MsgRechargeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for the error message; castView then checks that the view has the expected class.
    view = Utils.findRequiredView(source, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn' and method 'leftBtnClick'");
    target.toolbarLeftIbtn = Utils.castView(view, R.id.toolbar_left_ibtn, "field 'toolbarLeftIbtn'", ImageView.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBtnClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mRightTv' and method 'reCharge'");
    target.mRightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'mRightTv'", ImgTextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reCharge();
      }
    });
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", LinearLayout.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
    target.tvAllNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_all_need_pay, "field 'tvAllNeedPay'", TextView.class);
    target.picWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_cash_account_select_wechat, "field 'picWechatPay'", ImageView.class);
    target.picAlipay = Utils.findRequiredViewAsType(source, R.id.iv_cash_account_select_alipay, "field 'picAlipay'", ImageView.class);
    target.wechatHasBindTitle = Utils.findRequiredViewAsType(source, R.id.wechat_has_bind_title, "field 'wechatHasBindTitle'", TextView.class);
    target.alipayHasBindTitle = Utils.findRequiredViewAsType(source, R.id.alipay_has_bind_title, "field 'alipayHasBindTitle'", TextView.class);
    target.selftHasBindTitle = Utils.findRequiredViewAsType(source, R.id.self_has_bind_title, "field 'selftHasBindTitle'", TextView.class);
    // picSelf is declared as a plain View, so it is stored without a cast.
    target.picSelf = Utils.findRequiredView(source, R.id.iv_cash_account_select_self, "field 'picSelf'");
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.is_buy, "field 'isBuyBtn' and method 'isBuy'");
    target.isBuyBtn = Utils.castView(view, R.id.is_buy, "field 'isBuyBtn'", Button.class);
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isBuy();
      }
    });
    // Minus and plus both forward the clicked view to the same onClick method, which switches on
    // the view's id.
    view = Utils.findRequiredView(source, R.id.tv_minus, "method 'onClick'");
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All three payment options share payClick, which also tells them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.rl_select_wechat, "method 'payClick'");
    wechatOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_alipay, "method 'payClick'");
    alipayOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_self, "method 'payClick'");
    selfOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // MAIN_YELLOW and OLDER_YELLOW come from the same resource; Utils.getColor takes the theme so
    // that theme-dependent colors resolve the same way the layout does.
    target.MAIN_YELLOW = Utils.getColor(res, theme, R.color.order_yellow);
    target.GRAY_TEXT = Utils.getColor(res, theme, R.color.gray_txt);
    target.OLDER_YELLOW = Utils.getColor(res, theme, R.color.order_yellow);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the view fields already set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeftIbtn = null;
    target.toolbarTitle = null;
    target.mToolbar = null;
    target.mRightTv = null;
    target.recharge = null;
    target.tvBuyCount = null;
    target.tvAllNeedPay = null;
    target.picWechatPay = null;
    target.picAlipay = null;
    target.wechatHasBindTitle = null;
    target.alipayHasBindTitle = null;
    target.selftHasBindTitle = null;
    target.picSelf = null;
    target.tvBalance = null;
    target.isBuyBtn = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment after unbinding.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    addView.setOnClickListener(null);
    addView = null;
    wechatOptionView.setOnClickListener(null);
    wechatOptionView = null;
    alipayOptionView.setOnClickListener(null);
    alipayOptionView = null;
    selfOptionView.setOnClickListener(null);
    selfOptionView = null;

    // Cleared last, so a second call to unbind throws instead of running again.
    this.target = null;
  }
}
