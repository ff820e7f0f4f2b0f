/*
 * Shares a web page link built from a ShareInfo (title, description, thumbnail URL and site URL)
 * to WeChat through the WeChat SDK, or to QQ, QZone and Sina Weibo through ShareSDK, and can copy
 * the link to the clipboard. The constructor initialises ShareSDK, registers a WeChat API instance
 * and fills shareParams from shareInfo once, while the WeChat path reads shareInfo afresh each
 * time it runs. Every shareTo method sets the channel, starts the share and calls reportShare at
 * once; ShareSDK channels call it again from the listener's onComplete. Statistics are only
 * submitted when fromName is not blank, so setFromName must be called before sharing.
 */
package com.meltavel.cityleader.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.bumptech.glide.Glide;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.ShareInfo;
import com.meltavel.cityleader.bean.ShareStaticsInfo;
import com.meltavel.cityleader.bean.event.ShareSuccessEvent;
import com.meltavel.cityleader.api2.ShareApi;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class WebpageShareHelper {
    public static String appId = "YOUR_WECHAT_APP_ID";
    private Context context;
    private Platform.ShareParams shareParams;
    private IWXAPI wxApi;
    private ShareInfo shareInfo;
    private final PlatformActionListener listener;
    private final String nickname;
    private Platform platform = null;
    ShareStaticsInfo staticsInfo = new ShareStaticsInfo();

    public WebpageShareHelper(Context context, ShareInfo shareInfo) {
        this.context = context;
        this.shareInfo = shareInfo;
        // A failing ShareSDK initialisation is swallowed and construction carries on.
        try{
            ShareSDK.initSDK(this.context);
        }catch (Exception e){
        }
        // One listener serves every ShareSDK platform; callbacks may arrive off the UI thread, so
        // showToast posts to the main looper.
        listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                EventBus.getDefault().post(new ShareSuccessEvent());
                reportShare();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        };
        LocalStorageInfo storageInfo = new LocalStorageInfo(this.context);
        nickname = storageInfo.getAccountInfo().nickname;
        // The WeChat API reads the static appId here, so appId must be set before the first helper
        // is built.
        wxApi = WXAPIFactory.createWXAPI(this.context, appId);
        wxApi.registerApp(appId);
        shareParams = new Platform.ShareParams();
        initShareParams();
    }

    public void setFromName(String fromName) {
        staticsInfo.fromName = fromName;
    }

    public void setShareName(String shareName) {
        staticsInfo.shareName = shareName;
    }

    private void reportShare() {
        // The ShareApi gets no view callback; whether anything is sent depends only on fromName
        // being non-blank.
        ShareApi shareApi = new ShareApi(null);
        if(!Validator.isBlank(staticsInfo.fromName)){
            shareApi.submitShareStatistics(staticsInfo);
        }
    }

    private void initShareParams() {
        // An image URL with no query gets a resize query appended to shareInfo itself, so the
        // WeChat thumbnail load later uses it too: "a.jpg" becomes "a.jpg?imageView2/2/w/160",
        // while "a.jpg?x=1" is left unchanged.
        if(shareInfo.imageUrl != null && !shareInfo.imageUrl.contains("?")){
            shareInfo.imageUrl += "?imageView2/2/w/160";
        }
        // The text is set to the nickname first and then replaced by shareDesc when that is
        // non-blank, so the description wins.
        if(hasText(nickname)){
            shareParams.setText(nickname);
        }
        if(hasText(shareInfo.shareDesc)){
            shareParams.setText(shareInfo.shareDesc);
        }
        if(hasText(shareInfo.imageUrl)){
            shareParams.setImageUrl(shareInfo.imageUrl);
        }
        if(hasText(shareInfo.title)) {
            shareParams.setTitle(shareInfo.title);
        }
        // siteUrl feeds url, titleUrl and siteUrl alike; a blank siteUrl leaves all three unset.
        if(hasText(shareInfo.siteUrl)) {
            shareParams.setUrl(shareInfo.siteUrl);
        }
        if(hasText(shareInfo.siteUrl)) {
            shareParams.setTitleUrl(shareInfo.siteUrl);
        }
        if(hasText(shareInfo.siteUrl)) {
            shareParams.setSiteUrl(shareInfo.siteUrl);
        }
        // The share type is set whether or not any of the fields above were filled.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
    }

    private boolean hasText(String text){
        return !Validator.isBlank(text);
    }

    public void shareToWeChatFriends() {
        staticsInfo.shareChannel = "WEIXIN_FRIENDS";
        shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
        // This runs right after shareWebpage starts its thread, before the thumbnail has loaded or
        // WeChat has the request.
        reportShare();
    }

    public void shareToQQ() {
        staticsInfo.shareChannel = "QQ";
        platform = null;
        platform = ShareSDK.getPlatform(QQ.NAME);
        shareWithPlatform();
        // ShareSDK channels report here and again from onComplete when the platform confirms
        // success.
        reportShare();
    }

    public void shareToQZone() {
        staticsInfo.shareChannel = "QQZONE";
        platform = null;
        platform = ShareSDK.getPlatform(QZone.NAME);
        shareWithPlatform();
        reportShare();
    }

    public void shareToWeChatMoments() {
        staticsInfo.shareChannel = "WEIXIN_MOMENTS";
        shareWebpage(SendMessageToWX.Req.WXSceneSession);
        reportShare();
    }

    public void shareToSinaWeibo() {
        staticsInfo.shareChannel = "SINA_WEIBO";
        platform = null;
        platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        platform.SSOSetting(true);
        shareWithPlatform();
        reportShare();
    }

    public void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds only siteUrl as plain text under the label "text"; a null siteUrl is
        // passed through as is.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", shareInfo.siteUrl));
        showToast("复制成功");
    }

    /**
     * 发送平台
     */
    private void shareWithPlatform() {
        // A null platform means the lookup failed; nothing is shared and no callback fires.
        if (platform != null) {
            platform.setPlatformActionListener(listener);
            platform.share(shareParams); //执行图文分享
        }
    }
    /**
     * toast，非ui线程
     */
    private void showToast(final String text){
        // Null or whitespace-only text shows nothing; each call builds a Handler on the main
        // looper, so it works from any thread.
        if (text != null && text.trim().length()>0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 分享链接
     *
     */
    private void shareWebpage(final int shareTimeline) {
        try {
            // The logo is decoded on the calling thread before the worker starts, as a fallback
            // thumbnail if the remote image fails to load.
            final Bitmap placeholder = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap thumb = null;
                    try {
                        // get() blocks the worker thread until Glide delivers a 150x150 bitmap,
                        // which is why this runs off the calling thread.
                        thumb = Glide.with(context).load(shareInfo.imageUrl).
                                asBitmap().into(150, 150).get();
                    } catch (InterruptedException | ExecutionException e) {
                        thumb = placeholder;
                        e.printStackTrace();
                    } finally {
                        // the logo is still needed as thumbnail when loading failed
                        if (placeholder != null && thumb != placeholder) {
                            placeholder.recycle();
                        }
                    }
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = shareInfo.siteUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    msg.title = shareInfo.title;
                    // The description starts as the nickname and is replaced by shareDesc when
                    // non-blank, the same order as in initShareParams.
                    msg.description = nickname;
                    if(hasText(shareInfo.shareDesc)) {
                        msg.description = shareInfo.shareDesc;
                    }
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is "img" plus the current milliseconds.
                    req.transaction = buildUniqueId("img");
                    req.message = msg;
                    req.scene = shareTimeline;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("publish_success_info", shareInfo);
                    req.toBundle(bundle);
                    wxApi.sendReq(req);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 在前缀后追加时间戳
     * @return 追加时间戳后的字符串
     */
    public static String buildUniqueId(String prefix){
        // A null prefix yields only the millisecond timestamp; ids made in the same millisecond
        // collide.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }
}
