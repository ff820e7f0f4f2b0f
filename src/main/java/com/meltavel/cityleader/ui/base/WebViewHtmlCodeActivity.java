/*
 * Displays HTML passed in the intent's "htmlcode" extra in a web view inside a pull-to-refresh
 * container with pulling disabled. The page title feeds the toolbar title, and page alerts become
 * app dialogs. A JavaScript object named "appjs" lets the page show toasts, read the version code,
 * open URLs in WebViewActivity, reload the HTML, add a toolbar button and mark a URL to reload
 * when the screen resumes. Bridge methods are called off the main thread, so the ones that touch
 * views post to the handler. The push button posts a PublishEvent and closes the screen.
 */
package com.meltavel.cityleader.ui.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.pullToRefresh.PullToRefreshBase;
import com.cyvolix.pullToRefresh.PullToRefreshWebView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.PublishEvent;

import org.greenrobot.eventbus.EventBus;

public class WebViewHtmlCodeActivity extends BaseToolbarActivity {
    /**
     * Holds the last title the page reported to onReceivedTitle.
     */
    String title;
    String url;


    @BindView(R.id.btn_to_push)
    Button btnToPush;

    PullToRefreshWebView refreshView;
    WebView webView;
    @BindView(R.id.webv_pull)
    PullToRefreshWebView webvPull;

    /**
     * refershAfterChange writes reloadUrl and needsReload from the bridge, and onResume reads
     * them.
     */
    String reloadUrl;
    boolean needsReload = false;
    /**
     * Created with the activity on the main thread, so runnables posted from the bridge run on the
     * UI thread.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view_html_code);
        ButterKnife.bind(this);
        refreshView = (PullToRefreshWebView) findViewById(R.id.webv_pull);
        // The web view is taken from the pull-to-refresh wrapper rather than from the layout
        // directly.
        webView = refreshView.getRefreshableView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        configureWebView();
        // Pull-to-refresh is turned off, so pulling the page does nothing.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        webView.loadUrl(url);
        // Pages loaded after registration, including the HTML loaded below, can reach this object
        // as "appjs".
        webView.addJavascriptInterface(new JsBridge() {
        }, "appjs");

        // Consuming every long click stops the web view's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The intent's HTML is rendered as UTF-8 against a fixed base URL, which resolves relative
        // resource paths. It replaces whatever the earlier loadUrl started.
        String content = getIntent().getStringExtra("htmlcode");
        webView.loadDataWithBaseURL(" http://api.map.baidu.com/images/", content, "text/html", "UTF-8", null);
    }

    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database and app-cache paths both point to a "webcache" folder in the app's private
        // files directory, and the app cache itself stays disabled.
        String dir = getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(dir);
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAppCacheEnabled(false);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
    }

    @OnClick(R.id.btn_to_push)
    public void onClick() {
        // Only posts the event and closes. Whatever publishing does is left to the event's
        // subscribers.
        EventBus.getDefault().post(new PublishEvent());
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // needsReload is not cleared here, so every later resume reloads the same URL.
        if (needsReload) {
            if (!TextUtils.isEmpty(reloadUrl)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(reloadUrl);
                    }
                });
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by openView. When the screen opened there returns
        // RESULT_OK, this screen closes as well.
        if (requestCode == 1001&&resultCode==RESULT_OK) {
            finish();
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webview, String t) {
            title = t;

            // Titles longer than 15 characters are cut. For example, a 20-character title shows
            // its first 15 characters followed by "...". Empty titles, or titles containing the
            // not-found text, leave the toolbar title unchanged.
            if (t.length() > 15) {
                setTitle(t.substring(0, 15) + "...");
            } else {
                if (t.length() == 0 || t.trim().contains("找不到网页")) {
                } else {
                    setTitle(t);
                }
            }
            super.onReceivedTitle(webview, t);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Shows the message through the app's dialog helper. Returning true tells the web view
            // that the alert was handled.
            showTools.showAlert(message);
            return true;
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside this web view instead of being handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The loading dialog stays up from page start until onPageFinished dismisses it.
            showTools.showLoading("加载中");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showTools.disLoading();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // On a load error the user sees a network toast, and the view switches to a bundled
            // 404 page from the app's assets.
            showTools.showToast("请检查您的网络设置");
            webView.loadUrl("file:///android_asset/404.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    class JsBridge {
        @JavascriptInterface
        public void showToast(String content) {
            showTools.showToast(content);
        }

        @JavascriptInterface
        public String getjsver() {
            // Falls back to "1.0.0" only when the package lookup fails. Otherwise it returns the
            // version code as text, for example "12".
            String version = "1.0.0";
            try {
                PackageInfo info = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                version = info.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
            }
            return version;
        }

        @JavascriptInterface
        public String getjsPlat() {
            return "3";
        }


        /**
         * 记录需要在返回本页面时重新加载的地址
         */
        @JavascriptInterface
        public void refershAfterChange(String url) {
            // Only records the URL; the reload itself happens in onResume.
            needsReload = true;
            reloadUrl = url;
        }

        @JavascriptInterface
        public void openView(final String url) {
            // Posted to the main thread before starting the activity. The result comes back to
            // onActivityResult with request code 1001.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebViewHtmlCodeActivity.this,WebViewActivity.class);
                    intent.putExtra("weburl",url);
                    startActivityForResult(intent,1001);



                }
            });
        }

        @JavascriptInterface
        public void refresh() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-renders the original intent HTML the same way onCreate does.
                    webView.loadDataWithBaseURL(" http://api.map.baidu.com/images/", getIntent().getStringExtra("htmlcode"), "text/html", "UTF-8", null);
                }
            });

        }

        @JavascriptInterface
        public void addBtn(final String buttonStr, final String url) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty label hides the right text button. Otherwise tapping the button
                    // opens WebViewActivity with the given URL, started without a request code, so
                    // its result does not close this screen.
                    if (TextUtils.isEmpty(buttonStr)) {
                        rightImgTxt.setVisibility(View.GONE);
                    } else {
                        setRightImgTxt(buttonStr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = newIntent(WebViewActivity.class);
                                intent.putExtra("weburl", url);
                                startActivity(intent);

                            }
                        });
                    }

                }
            });

        }
    }
    /**
     * Builds an explicit intent from the activity itself, which the anonymous listener above
     * cannot pass as `this`.
     */
    private Intent newIntent(Class<?> c){
        return new Intent(this,c);
    }
}
