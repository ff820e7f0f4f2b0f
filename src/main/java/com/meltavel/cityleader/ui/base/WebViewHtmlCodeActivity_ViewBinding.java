/*
 * Connects WebViewHtmlCodeActivity to its layout. The constructor finds the pull-to-refresh
 * WebView and the push button in the source view, stores them on the target, and attaches a
 * debounced click listener that calls target.onClick(). unbind() undoes this once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.meltavel.cityleader.ui.base;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvolix.pullToRefresh.PullToRefreshWebView;
import com.meltavel.cityleader.R;

public class WebViewHtmlCodeActivity_ViewBinding<T extends WebViewHtmlCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnToPush so unbind can still detach the listener after the target's
   * field has been cleared.
   */
  private View btnToPushView;

  public WebViewHtmlCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webvPull = Utils.findRequiredViewAsType(source, R.id.webv_pull, "field 'webvPull'", PullToRefreshWebView.class);
    View v;
    v = Utils.findRequiredView(source, R.id.btn_to_push, "field 'btnToPush' and method 'onClick'");
    target.btnToPush = Utils.castView(v, R.id.btn_to_push, "field 'btnToPush'", Button.class);
    btnToPushView = v;
    // DebouncingOnClickListener ignores rapid repeat taps, so onClick runs once per burst.
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.webvPull = null;
    target.btnToPush = null;

    btnToPushView.setOnClickListener(null);
    btnToPushView = null;

    this.target = null;
  }
}
