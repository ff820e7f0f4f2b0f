/*
 * Opens a web page in a WebView inside a toolbar screen, reading the url, title and share data
 * from the intent extras. JavaScript and DOM storage are on. The "appjs" bridge is given this
 * activity and the WebView. The WebViewClient keeps navigation inside the view, hands tel: links
 * to the dialer, and shows a loading dialog from page start until finish or error. Back steps
 * through the page history before leaving the screen.
 */
package com.meltavel.cityleader.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.WebViewInfo;
import com.meltavel.cityleader.mvp.bean.WebShareInfo;
import com.meltavel.cityleader.ui.widget.ShareDialog;

/**
 * Web page screen. Extras: "weburl" (page to open), "title" (toolbar title; else the page's own),
 * "isShare" (a share button in the toolbar) and the share
 * data "share_info" (ShareInfo) or "serviceInfo" (WebViewInfo, or the ServiceIntro of a service's page); a page can also hand its share
 * data over through the "appjs" bridge ({@link WebJsBridge}).
 */
public class WebViewActivity extends BaseToolbarActivity {

    private WebView webView;
    private String url;
    private String title;
    private ShareInfo shareInfo;
    private WebViewInfo webViewInfo;
    private ServiceIntro serviceIntro;
    private WebShareInfo webShareInfo;
    /** Set by the page (refershAfterChange): on return to this screen, function is run or the page reloads. */
    private boolean needRefresh;
    /**
     * A JavaScript function name or call, run on the next resume when needRefresh is set. A bare
     * name gets "()" appended.
     */
    private String function;

    /**
     * Passes only a url and title, so the share button is not added unless the page later supplies
     * another way to share.
     */
    public static void openUrl(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        url = intent.getStringExtra("weburl");
        title = intent.getStringExtra("title");
        shareInfo = (ShareInfo) intent.getSerializableExtra("share_info");
        // serviceInfo may hold either of two types. instanceof sorts it into the matching field.
        // Any other type leaves both null, but still counts below as a reason to show the share
        // button.
        Object service = intent.getSerializableExtra("serviceInfo");
        webViewInfo = service instanceof WebViewInfo ? (WebViewInfo) service : null;
        serviceIntro = service instanceof ServiceIntro ? (ServiceIntro) service : null;
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The button is added when any of the three share extras is present. Clicks go through
        // getShareInfo, so isShare alone still shares the page's title and address.
        if (intent.getBooleanExtra("isShare", false) || shareInfo != null || service != null) {
            setRightImgTxt("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareInfo info = getShareInfo();
                    if (info != null) {
                        new ShareDialog(WebViewActivity.this, info).show();
                    }
                }
            });
        }

        webView = (WebView) findViewById(R.id.wv_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                // tel: links are handed to the dialer instead of being loaded in the view.
                if (loadUrl.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse(loadUrl)));
                    return true;
                }
                // Every other link loads in this same WebView, so it joins the history that Back
                // walks. Returning true tells the WebView the load was handled here.
                view.loadUrl(loadUrl);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                showTools.showLoading("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                showTools.disLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showTools.disLoading();
                // An error also closes the loading dialog opened in onPageStarted, so it does not
                // stay up, then asks the user to check the network.
                showToast("请检查您的网络设置");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The caller's title wins; the page's own title shows only when none was given.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    // Long titles are cut. A 20-character title shows its first 15 characters plus
                    // "...", while a 15-character title shows whole.
                    setTitle(pageTitle.length() > 15 ? pageTitle.substring(0, 15) + "..." : pageTitle);
                }
            }
        });
        // Pages reach this bridge as the JavaScript object named appjs.
        webView.addJavascriptInterface(new WebJsBridge(this, webView), "appjs");
        // With no weburl extra, url is null, so this reaches the reload branch and reloads the
        // empty view.
        loadWebViewUrl(url);
    }

    /** Loads url, or reloads the current page when url is null; safe from the bridge's thread. */
    public void loadWebViewUrl(final String loadUrl) {
        // Posting runs the load on the view's UI thread, whatever thread called.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // A null loadUrl means refresh. It returns to the starting url when there is one,
                // dropping any in-page navigation, and otherwise reloads whatever the view shows.
                if (loadUrl == null) {
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    } else {
                        webView.reload();
                    }
                } else {
                    webView.loadUrl(loadUrl);
                }
            }
        });
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /** The signed-in account's token for the page, null when signed out. */
    public String getToken() {
        AccountVerifyInfo info = getLocalStorageInfo().getAccountVerifyInfo();
        return info == null ? null : info.token;
    }

    public void setShareInfo(WebShareInfo webShareInfo) {
        this.webShareInfo = webShareInfo;
    }

    /**
     * Share data of this page: the one passed in, else the one the page handed over, else the
     * service's, else the page itself (its title and address).
     */
    public ShareInfo getShareInfo() {
        if (shareInfo != null) {
            return shareInfo;
        }
        ShareInfo info = new ShareInfo();
        if (webShareInfo != null) {
            info.title = webShareInfo.title;
            info.content = webShareInfo.desc;
            info.imageUrl = webShareInfo.img;
            info.siteUrl = webShareInfo.link;
            info.fromName = webShareInfo.fromName;
        } else if (webViewInfo != null) {
            info.title = webViewInfo.getShareTitle();
            info.content = webViewInfo.getShareContent();
            info.imageUrl = webViewInfo.getShareImgUrl();
            info.siteUrl = webViewInfo.getShareUrl();
        } else if (serviceIntro != null) {
            // A service page shares its line name as both title and text, and also passes its
            // hexId.
            info.title = serviceIntro.lineName;
            info.content = serviceIntro.lineName;
            info.imageUrl = serviceIntro.displayImg;
            info.siteUrl = serviceIntro.shareUrl;
            info.hexId = serviceIntro.hexId;
        } else {
            info.title = title;
            info.content = title;
            // The title is the caller's title, null when none was passed; the page's own title is
            // not used. The address is the current one after in-page navigation, falling back to
            // the starting url before anything has loaded.
            info.siteUrl = webView.getUrl() != null ? webView.getUrl() : url;
        }
        return info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared first, so a request refreshes once and not on every later resume.
            needRefresh = false;
            if (TextUtils.isEmpty(function)) {
                loadWebViewUrl(null);
            } else {
                // A function given as "reload" becomes "javascript:reload()". "show(1)" already
                // contains a parenthesis, so it runs as "javascript:show(1)".
                loadWebViewUrl("javascript:" + (function.contains("(") ? function : function + "()"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page opened by the bridge (request 1001) that finishes OK closes this one too.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the WebView has no earlier page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
