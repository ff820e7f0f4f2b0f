/*
 * Shares one local image file to QQ, QZone and Sina Weibo through ShareSDK, or to WeChat through
 * the WeChat SDK directly. The constructor puts the image path into a single image-type
 * ShareParams and registers the WeChat API, and every later share call reuses both. Each public
 * do* method first stores a channel name in shareStaticsInfo. It then either looks up a ShareSDK
 * platform and hands it the params, or decodes the file on a worker thread and sends a WeChat
 * request. When ShareSDK reports completion, the listener shows a toast, posts a ShareSuccessEvent
 * and reports statistics with whatever channel and names were last set.
 */
package com.meltavel.cityleader.ui.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.ShareStaticsInfo;
import com.meltavel.cityleader.bean.event.ShareSuccessEvent;
import com.meltavel.cityleader.presenter.StatisticsPresenter;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IShareImageImpl {
    /**
     * Replaced by each ShareSDK-based do* call; checkPlatform acts on whichever platform was
     * stored last.
     */
    private Platform platform = null;
    private Context context;
    private final PlatformActionListener shareAction;
    private IWXAPI api;
    private final Platform.ShareParams sp;
    private final String nickName;


    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    private String path;

    /**
     * Filled piecemeal: fromName and shareName by the setters, shareChannel by each do* method; it
     * is sent as it stands when a ShareSDK share completes.
     */
    ShareStaticsInfo shareStaticsInfo = new ShareStaticsInfo();

    public void setShareStaticsFromName(String shareStaticsFromName) {
        this.shareStaticsInfo.fromName = shareStaticsFromName;
    }

    public void setShareStaticsShareName(String shareStaticsShareName) {
        this.shareStaticsInfo.shareName = shareStaticsShareName;
    }

    private void shareStatistics() {
        // The context must implement IViewCallBack because it is cast here for the presenter; any
        // other Context throws ClassCastException when a share completes.
        StatisticsPresenter statisticsPresenter = new StatisticsPresenter((IViewCallBack) context);
        statisticsPresenter.shareStatisticsPresenter(this.shareStaticsInfo);
    }

    public IShareImageImpl(Context context, String path) {
        this.context = context;
        this.path = path;
        // ShareSDK calls these back after platform.share; only completion triggers the event and
        // statistics, errors only show a toast, and cancellation does nothing.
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
        // The WeChat API is created and registered once per instance, so both WeChat share methods
        // can send requests without further setup.
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        sp = new Platform.ShareParams();

        initShareParam();
    }

    private void initShareParam() {
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(path);
    }

    public void doWXFriendShip() {
        this.shareStaticsInfo.shareChannel = "WEIXIN_FRIENDS";
        doWXShare(1);
    }


    public void doQQShare() {
        this.shareStaticsInfo.shareChannel = "QQ";
        platform = null;
        platform = ShareSDK.getPlatform(QQ.NAME);
        checkPlatform();
    }

    public void doQQZoneShare() {
        this.shareStaticsInfo.shareChannel = "QQZONE";
        platform = null;
        platform = ShareSDK.getPlatform(QZone.NAME);
        checkPlatform();
    }

    public void doWXSHare() {
        this.shareStaticsInfo.shareChannel = "WEIXIN_MOMENTS";
        doWXShare(0);
    }

    public void doSinaShare() {
        this.shareStaticsInfo.shareChannel = "SINA_WEIBO";
        platform = null;
        // Unlike the QQ and QZone lookups, this one passes the context.
        platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        platform.SSOSetting(true);
        checkPlatform();
    }

    public void doCopyUrl() {
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        showToast("复制成功");
    }

    /**
     * A platform that ShareSDK cannot supply is skipped without a toast, so no event or statistics
     * follow.
     */
    private void checkPlatform() {
        if (platform != null) {
            platform.setPlatformActionListener(shareAction);
            platform.share(sp);
        }
    }

    private void showToast(String str) {
        if (str != null && str.trim().length() > 0) {
            // Posted to the main Looper so it can show from SDK callback threads.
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
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding runs on a worker thread so a large file does not block the caller;
                    // a path that cannot be decoded makes bmp null and the share is skipped.
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    if (bmp == null) {
                        return;
                    }
                    // Each side of the thumbnail is one fifteenth of the original, e.g. a 1500x900
                    // image gives a 100x60 thumbnail.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 15, bmp.getHeight() / 15, true);
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage(imgObj);
                    msg.mediaObject = imgObj;
                    // Only when type is not 1 is the thumbnail compressed toward 32768 bytes and
                    // attached; with type 1 the message carries the full image alone.
                    if (1 != type) {
                        msg.thumbData = bitmap2Bytes(thumbBmp, 32768);
                    }

                    // The thumbnail can be recycled here because thumbData already holds its
                    // bytes; bmp is recycled only after sendReq.
                    thumbBmp.recycle();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // The caller's type goes straight into the scene, so doWXSHare sends 0 and
                    // doWXFriendShip sends 1.
                    req.scene = type;
                    api.sendReq(req);
                    bmp.recycle();

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from a lossless PNG, and while the bytes exceed IMAGE_SIZE it re-encodes as JPEG at
     * quality 100, 90 and so on down to 20. The loop stops once options reaches 10, so the result
     * may still exceed the limit. E.g. a 50000-byte PNG that shrinks to 30000 bytes at quality 80
     * stops there after three JPEG passes.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int IMAGE_SIZE) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 将bitmap放入字节数组流中

        int options = 100;
        while (baos.toByteArray().length > IMAGE_SIZE && options != 10) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
            baos.reset();// 重置baos即清空baos
            // 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * Appends the current millisecond count to type, or returns the count alone for null, so calls
     * made in different milliseconds get different tags.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
