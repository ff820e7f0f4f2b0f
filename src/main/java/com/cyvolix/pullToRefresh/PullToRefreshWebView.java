/*
 * Wraps a WebView for pull-to-refresh. The created WebView is the refreshable view, and the
 * readiness checks compare its scroll position with the top and with the end of its page content.
 */
package com.cyvolix.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Pull-to-refresh around a WebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        // The content height is scaled by the screen density so it can be compared with pixel
        // scroll values: 800 at density 2 gives 1600.
        float contentHeight = webView.getContentHeight() * webView.getResources().getDisplayMetrics().density;
        // The view is at its end once its visible bottom edge reaches the content. A 1000 px view
        // over 1600 px of content needs scrollY 600.
        return webView.getScrollY() + webView.getHeight() >= (int) contentHeight;
    }
}
