/*
 * Shares a local image file to WeChat through the WeChat SDK, or to QQ, QZone and Sina Weibo
 * through ShareSDK. The constructor builds the ShareSDK image parameters once, registers a WeChat
 * API instance and creates one listener that is attached to whichever ShareSDK platform a share
 * method picks. Each shareTo method writes its channel into staticsInfo before sending, so
 * setFromName and setShareName must be called first for the statistics to carry them. Only
 * ShareSDK shares reach the listener, so the success toast, ShareSuccessEvent and statistics
 * report follow only those channels, not the WeChat path.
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
import com.meltavel.cityleader.api2.ShareApi;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ImageShareHelper {
    public static String appId = "YOUR_WECHAT_APP_ID";
    private Context context;
    private Platform.ShareParams shareParams;
    private IWXAPI wxApi;
    private String imagePath;
    private final PlatformActionListener listener;
    private final String nickname;
    private Platform platform = null;
    /**
     * Statistics record reused by every share call; each shareTo method overwrites its channel,
     * and reportShare submits the whole record.
     */
    ShareStaticsInfo staticsInfo = new ShareStaticsInfo();

    public ImageShareHelper(Context context, String imagePath) {
        this.context = context;
        this.imagePath = imagePath;
        // One listener serves every ShareSDK platform; its callbacks may run off the UI thread,
        // which is why showToast posts to the main looper.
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
        LocalStorageInfo storageInfo = new LocalStorageInfo(context);
        nickname = storageInfo.getAccountInfo().nickname;
        // The WeChat API reads the static appId here, so appId must be set before the first helper
        // is built; changing it later only affects helpers built afterwards.
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
        shareParams = new Platform.ShareParams();
        // Runs after shareParams is assigned, since it writes into that object.
        initShareParams();
    }

    public void setFromName(String fromName) {
        staticsInfo.fromName = fromName;
    }

    public void setShareName(String shareName) {
        staticsInfo.shareName = shareName;
    }

    private void reportShare() {
        // The context is cast to IViewCallBack, so it must implement that interface or this throws
        // ClassCastException.
        new ShareApi((IViewCallBack) this.context).submitShareStatistics(staticsInfo);
    }

    private void initShareParams() {
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(imagePath);
    }

    public void shareToWeChatFriends() {
        staticsInfo.shareChannel = "WEIXIN_FRIENDS";
        // Goes straight to the WeChat SDK on a worker thread, so the listener is not involved and
        // no toast, event or report follows.
        shareImage(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareToQQ() {
        staticsInfo.shareChannel = "QQ";
        // If ShareSDK returns null here, shareWithPlatform does nothing and no callback fires.
        platform = null;
        platform = ShareSDK.getPlatform(QQ.NAME);
        shareWithPlatform();
    }

    public void shareToQZone() {
        staticsInfo.shareChannel = "QQZONE";
        platform = null;
        platform = ShareSDK.getPlatform(QZone.NAME);
        shareWithPlatform();
    }

    public void shareToWeChatMoments() {
        staticsInfo.shareChannel = "WEIXIN_MOMENTS";
        shareImage(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToSinaWeibo() {
        staticsInfo.shareChannel = "SINA_WEIBO";
        platform = null;
        platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        platform.SSOSetting(true);
        shareWithPlatform();
    }

    public void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        showToast("复制成功");
    }

    /**
     * 发送平台
     */
    private void shareWithPlatform() {
        // A null platform means the lookup failed; the share is silently skipped.
        if (platform != null) {
            platform.setPlatformActionListener(listener);
            platform.share(shareParams); //执行图文分享
        }
    }
    /**
     * toast，非ui线程
     */
    private void showToast(final String text){
        // Null or whitespace-only text shows nothing; posting through a main-looper Handler lets
        // this be called from ShareSDK or worker threads.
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
     * 分享图片
     *
     * @param shareTimeline      微信分享场景
     */

    private void shareImage(final int shareTimeline) {
        try {
            // The try only covers creating and starting the thread; exceptions thrown inside run()
            // are not caught by it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // decodeFile returns null for an unreadable path, and the share is then skipped.
                    Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                    if (bmp == null) {
                        return;
                    }
                    // Thumbnail is one fifteenth of each side, with integer division: a 1500x900
                    // image gives a 100x60 thumbnail.
                    Bitmap thumb = Bitmap.createScaledBitmap(bmp, bmp.getWidth()/15, bmp.getHeight()/15, true);
                    WXImageObject imageObject = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage(imageObject);
                    msg.mediaObject = imageObject;
                    // Only scenes other than WXSceneTimeline get thumbData, compressed toward a
                    // 32768-byte limit; the thumbnail is recycled in both cases once its bytes are
                    // taken.
                    if(SendMessageToWX.Req.WXSceneTimeline != shareTimeline){
                        msg.thumbData = compressBitmap(thumb, 32768);
                    }
                    thumb.recycle();

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildUniqueId("img");
                    req.message = msg;
                    req.scene = shareTimeline;
                    wxApi.sendReq(req);
                    // The full bitmap is recycled only after sendReq, because the image object
                    // sent in the request was built from it.
                    bmp.recycle();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 质量压缩
     *
     * @param bitmap      要压缩的bitmap
     * @param maxkb       压缩到多大
     * @return 压缩后的字节数据
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxkb) {
        // maxkb is compared with the byte length of the output, not kilobytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The first pass is PNG, so the quality value has no effect on it; it only gives the
        // starting size to test.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        // Each pass re-encodes as JPEG at the current quality and then lowers it by 10, so the
        // tries run 100, 90, down to 20; after the pass at 20 quality becomes 10 and the loop
        // stops, so the result can still exceed maxkb.
        while (baos.toByteArray().length > maxkb && quality != 10) {  //循环判断如果压缩后图片是否大于maxkb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;//每次都减少10
        }
        return baos.toByteArray();
    }
    /**
     * 在前缀后追加时间戳
     * @return 追加时间戳后的字符串
     */
    public static String buildUniqueId(String prefix){
        // A null prefix yields the bare millisecond timestamp; two calls in the same millisecond
        // give the same id.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }
}
