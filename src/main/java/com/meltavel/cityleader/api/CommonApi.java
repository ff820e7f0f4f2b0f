/*
 * Sends common requests through the BaseApi helpers and uploads pictures through the application's
 * Qiniu upload manager. Map requests go to gateway, while postBanner serializes its bean into
 * _data for gateway/v2. Both upload methods store a file under a random UUID key that keeps the
 * file's extension. Each then reports either an UploadQiNiuInfo holding BIND_QINIU_URL plus that
 * key, or a failure with status 501.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.models.PlatformInfo;
import com.cyvolix.util.FileNameUtil;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DragItemInfo;
import com.meltavel.cityleader.bean.PicRepeatRequestInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class CommonApi extends BaseApi {

    public static void sendCheckCode(String phone, CheckCodeType type, DecryptCallback networkCallback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", type.name);
        data.put("phone", phone);
        // Marks only the next request as encrypted: postToServer builds its headers right after
        // this, so skey is "true" for this call and false again afterwards.
        BaseApi.needEncrypt();
        // The Object cast routes the map through postToServer(Object, ...), which sends it
        // unchanged to gateway.
        postToServer((Object) data, networkCallback);
    }

    public static void postEmpty(final DecryptCallback callback) {
        postToServer(callback);
    }

    /**
     * 拉取版本信息
     */
    public static void fetchPlatformInfo(DecryptCallback callback) {
        PlatformInfo versionInfo = ClApplication.getInstance().getPlatformInfo();
        // With no platform info nothing is posted, so the callback is never called.
        if (null == versionInfo) {
            Logger.log("platformInfo -->>>>>> null");
        } else {
            String versionCode = versionInfo.getVersion();
            HashMap<String, Object> data = new HashMap<>();
            data.put("appPlatform", "ANDROID");
            data.put("versionCode", versionCode);
            postToServer((Object) data, callback);
        }
    }

    public static void uploadPic(final File file, final CreateItemInfo itemInfo, final int picIndex, final int pos, final DecryptCallback callback) {
        String postfix = FileNameUtil.getExtension(file.getPath());
        // For example, photo.jpg becomes a key such as "<uuid>.jpg", so repeated uploads of one
        // file get different keys.
        String key = UUID.randomUUID().toString() + "." + postfix;
        // The upload token is read from local storage at call time.
        ClApplication.getInstance().uploadManager.put(file, key, getLocalStorage().getQiniuUtoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    UploadQiNiuInfo qiniuResult = new UploadQiNiuInfo();
                    // Uses the key handed to complete, which shadows the one built above.
                    qiniuResult.qiniuUrl = BIND_QINIU_URL + key;
                    qiniuResult.itemObj = itemInfo;
                    qiniuResult.picIndex = picIndex;
                    callback.onResponse(qiniuResult);
                } else {
                    //图片上传失败时，返回图片的路径跟index
                    PicRepeatRequestInfo requestInfo = new PicRepeatRequestInfo();
                    requestInfo.index = picIndex;
                    requestInfo.pos = pos;
                    requestInfo.picPath = file.getPath();
                    // The status 501 and the empty message are fixed values set here, not taken
                    // from the upload response.
                    callback.onPicFail(null, null, /*status =*/501, "",requestInfo);
                }
            }
        }, new UploadOptions(null, "file-type", true, null, null));
    }

    public static void uploadDragItemPic(final File file, final DragItemInfo dragItemInfo, final DecryptCallback callback) {
        String postfix = FileNameUtil.getExtension(file.getPath());
        String key = UUID.randomUUID().toString() + "." + postfix;
        ClApplication.getInstance().uploadManager.put(file, key, getLocalStorage().getQiniuUtoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    UploadQiNiuInfo qiniuResult = new UploadQiNiuInfo();
                    qiniuResult.qiniuUrl = BIND_QINIU_URL + key;
                    qiniuResult.dragItemObj = dragItemInfo;
                    callback.onResponse(qiniuResult);
                } else {
                    // Unlike uploadPic, a failure here carries no retry data, only status 501 with
                    // an empty message.
                    callback.onError(null, null, /*status =*/501, "");
                }
            }
        }, new UploadOptions(null, "file-type", true, null, null));
    }

    public static void postBanner(BannerInfo info, DecryptCallback callback) {
        // The bean is serialized with Gson into _data and sent to gateway/v2.
        postToServer(info, callback, 2);
    }
}
