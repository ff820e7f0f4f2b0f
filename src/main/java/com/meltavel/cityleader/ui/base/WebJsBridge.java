/*
 * Lets page script in a WebView drive the hosting WebViewActivity: opening screens, dialogs,
 * toasts, dialing, sharing and order checkout. The bridge keeps the activity, the WebView and a
 * Handler. The methods that change views or open web screens post their work through that Handler,
 * while the others act on the activity at once. getShareData parses share data into the shareInfo
 * field, which groupJoin, commonBuy and groupBuy read later, so a share link is stored only after
 * the page has sent share data.
 */
package com.meltavel.cityleader.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cyvolix.widget.MessageDialog;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.mvp.bean.WebShareInfo;
import com.meltavel.cityleader.mvp.ui.order.GroupOrderConfirmActivity;
import com.meltavel.cityleader.mvp.ui.order.OrderConfirmActivity;
import com.meltavel.cityleader.mvp.utils.KeyValueStore;
import com.meltavel.cityleader.ui.widget.ShareDialog;

public class WebJsBridge {

    private WebViewActivity activity;
    private WebView webView;
    /**
     * Bound to the looper of the thread that builds the bridge, so work posted by addBtn and
     * openView runs there rather than on the thread the script call arrives on.
     */
    private Handler handler;
    private String shareDataJson;
    /**
     * Stays null until getShareData runs, and while it is null the three order methods skip
     * storing a share link.
     */
    private WebShareInfo shareInfo;

    public WebJsBridge(WebViewActivity act, WebView web) {
        activity = act;
        webView = web;
        handler = new Handler();
    }

    /*
    对于targetSdkVersion>=17的APP，被js调用的方法前面需要添加@JavascriptInterface修饰符
    */
    // The bridge hands a script's number only to a primitive parameter; a boxed Integer arrives null.
    @JavascriptInterface
    public void openActivity(String aNClassName,String aStrKey1,String aStrPara1,String aStrPara2,int aIaValue) {
        Class<?> targetActivity = null;
        try {
             // The page passes only a simple class name, which is appended to the app package; for
             // example "MainActivity" becomes com.meltavel.cityleader.app.MainActivity. If the
             // class is not found, targetActivity stays null and the call does nothing.
             targetActivity = Class.forName("com.meltavel.cityleader.app." + aNClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (targetActivity!=null){
            Intent intent = new Intent(activity, targetActivity);
            if (aStrKey1!=null&&aStrPara1!=null){
                intent.putExtra(aStrKey1, aStrPara1);
            }
            // aStrPara2 is the extra key for the int aIaValue, so the int is added only when a key
            // is given, while the first extra needs both its key and its value.
            if (aStrPara2!=null){
                intent.putExtra(aStrPara2, aIaValue);
            }
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void showDialog(String title, String content, String button1, String button2, final String targetActivity){
        final MessageDialog messageDialog = new MessageDialog(activity, title, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a class name is passed, so the screen opened from the dialog gets no
                // extras.
                openActivity(targetActivity,null,null,null,0);
            }
        }, null);
        // Null or empty labels leave the dialog's own button texts in place.
        if (!TextUtils.isEmpty(button1)){
            messageDialog.setFirstButtonText(button1);
        }

        if (!TextUtils.isEmpty(button2)){
            messageDialog.setSecondButtonText(button2);
        }
        messageDialog.show();
    }

    @JavascriptInterface
    public void showToast(String address){
        activity.showToast(address);
    }

    @JavascriptInterface
    public String getjsver(){
        String version = "1.0.0";
        try {
            // The versionCode becomes a string, and if the package lookup fails the fallback
            // "1.0.0" is returned.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    @JavascriptInterface
    public String getjsPlat(){
        return "3";
    }

    @JavascriptInterface
    public void refershAfterChange(String function){
        // Only records the flag and the function name on the activity; nothing reloads here.
        activity.setNeedRefresh(true);
        activity.setFunction(function);
    }

    @JavascriptInterface
    public void openView(final String url){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity,WebViewActivity.class);
                intent.putExtra("weburl",url);
                // Request code 1001 marks the result of this child web screen when it comes back
                // to the activity.
                activity.startActivityForResult(intent,1001);
            }
        });
    }

    @JavascriptInterface
    public void refresh() {
        activity.loadWebViewUrl(null);
    }

    @JavascriptInterface
    public String getUtoken() {
        return activity.getToken();
    }

    @JavascriptInterface
    public String getAppVersion(){
        // This string is fixed, unlike getjsver, which reads the versionCode from the package
        // manager.
        return "V2.1.1";
    }

    //设置右上角按钮，文字为空时隐藏，点击后打开给定链接
    @JavascriptInterface
    public void addBtn(final String text, final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(text)) {
                    activity.rightImgTxt.setVisibility(View.GONE);
                    return;
                }
                activity.setRightImgTxt(text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike openView, this opens the page without asking for a result.
                        Intent intent = newIntent(WebViewActivity.class);
                        intent.putExtra("weburl",url);
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    private Intent newIntent(Class<?> tClass) {
        return new Intent(activity, tClass);
    }

    @JavascriptInterface
    public void shareFriends(){
        // Reads the share data back from the activity, so no dialog opens while the activity holds
        // none.
        ShareInfo shareInfo = activity.getShareInfo();
        if (shareInfo!=null){
            new ShareDialog(activity,shareInfo).show();
        }
    }

    //参团
    @JavascriptInterface
    public void groupJoin(String link){
        if (shareInfo!=null) {
            // Stores the share link in the app-wide store under the order link as key, before the
            // confirm screen opens.
            KeyValueStore.getInstance().put(link,shareInfo.link);
        }
        GroupOrderConfirmActivity.start(activity,false,link);
    }

    //普通购买
    @JavascriptInterface
    public void commonBuy(String link){
        if (shareInfo!=null) {
            KeyValueStore.getInstance().put(link,shareInfo.link);
        }
        OrderConfirmActivity.start(activity, link);
    }


    @JavascriptInterface
    public void getShareData(String shareJson){
        shareDataJson = shareJson;
        // The parsed WebShareInfo is kept here for the order methods and is also handed to the
        // activity for shareFriends.
        shareInfo = JSONObject.parseObject(shareDataJson,WebShareInfo.class);
        activity.setShareInfo(shareInfo);
    }

    @JavascriptInterface
    public void getMobile(String number){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
        // example "12345" becomes tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    //开团
    @JavascriptInterface
    public void groupBuy(String link){
        if (shareInfo!=null) {
            KeyValueStore.getInstance().put(link,shareInfo.link);
        }
        // Works like groupJoin but passes true, which opens a new group instead of joining one.
        GroupOrderConfirmActivity.start(activity,true,link);
    }
}
