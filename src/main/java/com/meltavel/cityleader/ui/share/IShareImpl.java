/*
 * Shares a web page link described by a ShareInfo to QQ, QZone and Sina Weibo via ShareSDK, or to
 * WeChat via the WeChat SDK, and can copy the link to the clipboard. The constructor builds one
 * webpage-type ShareParams from the stored nickname and the ShareInfo fields, rewriting
 * info.imageUrl along the way, and registers the WeChat API. Each public share method records a
 * channel in shareStaticsInfo, starts the share and reports statistics at once. ShareSDK
 * completions report them again through the listener. WeChat shares load a thumbnail from the
 * image URL on a worker thread and fall back to the app logo.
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
import com.meltavel.cityleader.presenter.StatisticsPresenter;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class IShareImpl {
    private Platform platform = null;
    private Context context;
    private final PlatformActionListener shareAction;
    private IWXAPI api;
    private final Platform.ShareParams sp;
    private final String nickName;
    /**
     * Held for the instance's lifetime; initShareParam changes its imageUrl, and doWXShare and
     * doCopyUrl read it later.
     */
    private ShareInfo info;

    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    ShareStaticsInfo shareStaticsInfo = new ShareStaticsInfo();

    public void setShareStaticsFromName(String shareStaticsFromName) {
        this.shareStaticsInfo.fromName = shareStaticsFromName;
    }

    public void setShareStaticsShareName(String shareStaticsShareName) {
        this.shareStaticsInfo.shareName = shareStaticsShareName;
    }

    private void shareStatistics() {
        StatisticsPresenter statisticsPresenter = new StatisticsPresenter(null);
        // Statistics are skipped entirely while fromName is blank, so setShareStaticsFromName must
        // be called before a share for any reporting to happen.
        if (Validator.isBlank(shareStaticsInfo.fromName)) {
            return;
        }
        statisticsPresenter.shareStatisticsPresenter(this.shareStaticsInfo);
    }

    public IShareImpl(Context context, ShareInfo info) {
        this.context = context;
        this.info = info;
        // On ShareSDK completion this shows a toast, posts ShareSuccessEvent and reports
        // statistics; errors only show a toast, and cancellations are ignored.
        shareAction = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                showToast("分享成功");
                EventBus.getDefault().post(new ShareSuccessEvent());
                shareStatistics();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };

        LocalStorageInfo local = new LocalStorageInfo(context);
        nickName = local.getAccountInfo().nickname;
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        sp = new Platform.ShareParams();

        initShareParam();

    }

    private void initShareParam() {
        // Adds the resize suffix only to URLs without a query, e.g. a URL ending in a.jpg becomes
        // a.jpg?imageView2/2/w/160. The change is written back into info, so the WeChat thumbnail
        // loads the same resized URL.
        if (info.imageUrl != null && !info.imageUrl.contains("?")) {
            info.imageUrl += "?imageView2/2/w/160";
        }
        // The nickname is only a default text: a non-blank shareDesc set next overwrites it.
        if (checkParam(nickName)) {
            sp.setText(nickName);
        }
        if (checkParam(info.shareDesc)) {
            sp.setText(info.shareDesc);
        }
        if (checkParam(info.imageUrl)) {
            sp.setImageUrl(info.imageUrl);
        }
        if (checkParam(info.title)) {
            sp.setTitle(info.title);
        }
        // A non-blank siteUrl fills all three URL fields; a blank one leaves all three unset.
        if (checkParam(info.siteUrl)) {
            sp.setUrl(info.siteUrl);
        }
        if (checkParam(info.siteUrl)) {
            sp.setTitleUrl(info.siteUrl);
        }
        if (checkParam(info.siteUrl)) {
            sp.setSiteUrl(info.siteUrl);
        }
        // The share type is set last and unconditionally, so it holds even when every optional
        // field was blank.
        sp.setShareType(Platform.SHARE_WEBPAGE);
    }

    /**
     * True for any non-blank value; each optional field passes this test before it is copied.
     */
    private boolean checkParam(String param) {
        return !Validator.isBlank(param);
    }

    public void doWXFriendShip() {
        this.shareStaticsInfo.shareChannel = "WEIXIN_FRIENDS";
        doWXShare(1);
        // Statistics are sent right after the request starts, without waiting for WeChat to report
        // a result.
        shareStatistics();
    }


    public void doQQShare() {
        this.shareStaticsInfo.shareChannel = "QQ";
        platform = null;
        platform = ShareSDK.getPlatform(QQ.NAME);
        checkPlatform();
        shareStatistics();
    }

    public void doQQZoneShare() {
        this.shareStaticsInfo.shareChannel = "QQZONE";
        platform = null;
        platform = ShareSDK.getPlatform(QZone.NAME);
        checkPlatform();
        shareStatistics();
    }

    public void doWXSHare() {
        this.shareStaticsInfo.shareChannel = "WEIXIN_MOMENTS";
        doWXShare(0);
        shareStatistics();
    }

    public void doSinaShare() {
        this.shareStaticsInfo.shareChannel = "SINA_WEIBO";
        platform = null;
        platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        // Unlike the QQ and QZone lookups, this one passes the context to ShareSDK.
        platform.SSOSetting(true);
        checkPlatform();
        shareStatistics();
    }

    public void doCopyUrl() {
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = info.siteUrl;
        // The link is copied as plain text under the label "text".
        ClipData myClip = ClipData.newPlainText("text", text);
        myClipboard.setPrimaryClip(myClip);
        showToast("复制成功");
    }

    /**
     * A platform ShareSDK cannot supply is skipped without a toast, yet the calling do* method
     * still reports statistics.
     */
    private void checkPlatform() {
        if (platform != null) {
            platform.setPlatformActionListener(shareAction);
            platform.share(sp);
        }
    }

    private void showToast(String str) {
        if (str != null && str.trim().length() > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * @param type 0 - 发送到聊天界面；1 - 发送到朋友圈；
     */
    private void doWXShare(final int type) {
        try {
            // The logo is decoded on the caller's thread before the worker starts, so it is ready
            // as the fallback thumbnail.
            final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap thumbBmp = null;
                    try {
                        // Glide's get() blocks until the 150x150 bitmap has loaded, which is why
                        // this runs on a worker thread; an interrupt or a failed load falls back
                        // to the logo.
                        thumbBmp = Glide.with(context)
                                .load(info.imageUrl)
                                .asBitmap()
                                .into(150, 150)
                                .get();
                    } catch (InterruptedException | ExecutionException e) {
                        thumbBmp = bmp;
                        e.printStackTrace();
                    } finally {
                        // the logo is kept when it serves as the fallback thumbnail
                        if (bmp != null && thumbBmp != bmp) {
                            bmp.recycle();
                        }
                    }
                    // 初始化 WXWebpageObject 和 WXMediaMessage 对象
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = info.siteUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = info.title;
                    // The description defaults to the nickname and is replaced by shareDesc when
                    // that is non-blank, matching the text choice in initShareParam.
                    msg.description = nickName;

                    if (checkParam(info.shareDesc)) {
                        msg.description = info.shareDesc;
                    }

                    // The thumbnail is either the loaded image or the unrecycled logo, because the
                    // finally block keeps the logo whenever it was chosen.
                    msg.setThumbImage(thumbBmp);

                    // 构造一个Req
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Uses the same "img" prefix as image shares; the prefix only labels the
                    // transaction.
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // The scene is the caller's type: 0 from doWXSHare and 1 from doWXFriendShip.
                    req.scene = type;
                    Bundle data = new Bundle();

                    data.putSerializable("publish_success_info", info);
                    req.toBundle(data);
                    // 调用api接口发送数据到微信
                    api.sendReq(req);
                }
            }).start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same scheme as the image sharer: type followed by the current millisecond count, or the
     * count alone when type is null.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
