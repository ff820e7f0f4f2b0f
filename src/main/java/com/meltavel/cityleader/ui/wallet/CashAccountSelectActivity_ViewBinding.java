/*
 * Connects CashAccountSelectActivity to a view tree: it fills the activity's TextView and
 * NoTouchTextView fields by id, sends clicks on tv_cancel, tv_enter and view_click to
 * onDialogOnclick, and reads three colours from the resources with the context's theme.
 * ButterKnife's required-view lookups throw if an id is missing from the tree, so the layout must
 * contain every id listed. Each click goes through a DebouncingOnClickListener, which drops
 * repeated clicks in quick succession. The three clickable views are kept in fields so that unbind
 * can remove their listeners; unbind also sets the bound fields to null and throws if called a
 * second time.
 */
package com.meltavel.cityleader.ui.wallet;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.widget.NoTouchTextView;

public class CashAccountSelectActivity_ViewBinding<T extends CashAccountSelectActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View enterView;

  private View viewClickView;

  public CashAccountSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wechatHasBindName = Utils.findRequiredViewAsType(source, R.id.wechat_has_bind_name, "field 'wechatHasBindName'", TextView.class);
    target.alipayHasBindName = Utils.findRequiredViewAsType(source, R.id.alipay_has_bind_name, "field 'alipayHasBindName'", TextView.class);
    target.wechatHasBindTitle = Utils.findRequiredViewAsType(source, R.id.wechat_has_bind_title, "field 'wechatHasBindTitle'", TextView.class);
    target.alipayHasBindTitle = Utils.findRequiredViewAsType(source, R.id.alipay_has_bind_title, "field 'alipayHasBindTitle'", TextView.class);
    // This one view is both stored in mTvCancel and used as a click target, which is why the error
    // label names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onDialogOnclick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'mTvEnter' and method 'onDialogOnclick'");
    target.mTvEnter = Utils.castView(view, R.id.tv_enter, "field 'mTvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogOnclick(p0);
      }
    });
    target.mTvGoBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_cash_account_select_bindWeChat, "field 'mTvGoBindWechat'", NoTouchTextView.class);
    target.mTvGoBindAliPay = Utils.findRequiredViewAsType(source, R.id.tv_cash_account_select_bindAlipay, "field 'mTvGoBindAliPay'", NoTouchTextView.class);
    // view_click is only a click target, with no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.view_click, "method 'onDialogOnclick'");
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogOnclick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colours are resolved once against the current theme; a later theme change doesn't update
    // them.
    target.WALLET_GRAY = Utils.getColor(res, theme, R.color.wallet_gray);
    target.SELECT_YELLOW = Utils.getColor(res, theme, R.color.order_yellow);
    target.BLACK = Utils.getColor(res, theme, R.color.black);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatHasBindName = null;
    target.alipayHasBindName = null;
    target.wechatHasBindTitle = null;
    target.alipayHasBindTitle = null;
    target.mTvCancel = null;
    target.mTvEnter = null;
    target.mTvGoBindWechat = null;
    target.mTvGoBindAliPay = null;

    // The listeners are removed so the views no longer hold the target activity through their
    // click handlers.
    cancelView.setOnClickListener(null);
    cancelView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;

    this.target = null;
  }
}
