/*
 * Sends the app's miscellaneous requests: verification codes, upload token, version check and
 * banners go through BaseHandle's gateway helpers, image uploads go straight to Qiniu, and reverse
 * geocoding calls the Baidu Maps web API. Each method is asynchronous and answers only through the
 * DecryptCallback it gets. Uploads read the Qiniu token from local storage at call time, so it
 * must already be stored there.
 */
package com.meltavel.cityleader.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvolix.okHttpUtils.OkHttpHelper;
import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.callback.StringCallback;
import com.cyvolix.util.FileNameUtil;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DragItemInfo;
import com.meltavel.cityleader.bean.MapAddressInfo;
import com.meltavel.cityleader.bean.PicRepeatRequestInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 其他接口
 */

public class AppHandle extends BaseHandle {


    /**
     * 获取验证码
     */
    public static void sendCode(String phone, CheckCodeType codeType, DecryptCallback callback) {
        // A String-to-String map matches BaseHandle's Object overload, which posts it unchanged to
        // the v1 gateway.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", codeType.name);
        params.put("phone", phone);
        // needEncrypt sets a shared static flag that the next header build turns into skey=true
        // and then clears, so no other request may build headers between these two steps.
        needEncrypt().postToServer(params, callback);
    }

    /**
     * 上传图片，获取uptoken
     */
    public static void getUptoken(DecryptCallback callback) {
        // Posts an empty map to the v1 gateway; only the callback's requestCode, sent as the code
        // header, marks what is asked for.
        postToServer(callback);
    }

    /**
     * 版本更新
     */
    public static void getVersionInfo(DecryptCallback callback) {
        //ANDROID
        String versionCode = getLocalStorage().getPlatformInfo().getVersion();
        String appPlatform = "ANDROID";
        HashMap<String, String> params = new HashMap<>();
        params.put("appPlatform", appPlatform);
        params.put("versionCode", versionCode);
        postToServer(params, callback);
    }

    /**
     * (put)上传图片文件到七牛服务器
     */
    public static void putImgFile(final File file, final CreateItemInfo itemObj, final int picIndex,final int pos, final DecryptCallback callback) {
        // The object key is a random UUID plus a dot and the extension FileNameUtil returns, so
        // the key does not depend on the local file name.
        final String expectKey = UUID.randomUUID().toString() + "." + FileNameUtil.getExtension(file.getPath());
        ClApplication.getInstance().uploadManager.put(file, expectKey, AppHandle.getLocalStorage().getQiniuUtoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // The public URL uses the key Qiniu reports back, and itemObj and picIndex
                    // ride along so the caller can match the URL to the picture it sent.
                    UploadQiNiuInfo uploadQiNiuInfo = new UploadQiNiuInfo();
                    //上传七牛成功后的图片地址
                    uploadQiNiuInfo.qiniuUrl = "http://oss.media-cdn.example/" + key;
                    uploadQiNiuInfo.itemObj = itemObj;
                    uploadQiNiuInfo.picIndex = picIndex;
                    callback.onResponse(uploadQiNiuInfo);
                } else {
                    //上传七牛失败添加到图片请求列表，等待重新上传
                    PicRepeatRequestInfo reInfo  = new PicRepeatRequestInfo();
                    // index, pos and the local path are what a later retry needs; code 501 and the
                    // empty message are fixed here, and Qiniu's error in info is not passed on.
                    reInfo.index = picIndex;
                    reInfo.pos = pos;
                    reInfo.picPath = file.getPath();
                    callback.onPicFail(null,null,501,"",reInfo);
                }
            }
        }, new UploadOptions(null, "file-type", true, null, null));
    }
    /**
     * (put)上传图片文件到七牛服务器(头像)
     */
    public static void putAvatarFile(final File file, final DragItemInfo dragItemObj, final DecryptCallback callback) {
        // Same key scheme and upload as putImgFile, but the result carries dragItemObj instead of
        // an item and picture index.
        final String expectKey = UUID.randomUUID().toString() + "." + FileNameUtil.getExtension(file.getPath());
        ClApplication.getInstance().uploadManager.put(file, expectKey, AppHandle.getLocalStorage().getQiniuUtoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    UploadQiNiuInfo uploadQiNiuInfo = new UploadQiNiuInfo();
                    //上传七牛成功后的图片地址
                    uploadQiNiuInfo.qiniuUrl = "http://oss.media-cdn.example/" + key;
                    uploadQiNiuInfo.dragItemObj = dragItemObj;
                    callback.onResponse(uploadQiNiuInfo);
                } else {
                   // Unlike putImgFile, a failed avatar upload yields no retry data, only onError
                   // with code 501.
                   callback.onError(null,null,501,"");
                }
            }
        }, new UploadOptions(null, "file-type", true, null, null));
    }

    /**
     * 百度地图定位
     *
     * @param desc     地址名称
     * @param lng      经度
     * @param lat      纬度
     * @param callback
     */
    public static void mapLocation(final String desc, final double lng, final double lat, final DecryptCallback callback) {

        // location is latitude then longitude, e.g. lat 31.2 and lng 121.5 give
        // location=31.2,121.5; callback=renderReverse makes the reply a JavaScript call wrapping
        // the JSON, which onResponse strips.
        OkHttpHelper.newRequestBuilder().setUrl("http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_MAP_AK&callback=renderReverse&location=" + lat + "," + lng + "&output=json&pois=0")
                .build()
                .execute(new StringCallback() {
                    // Nothing is forwarded on failure, so the caller's callback gets no onError
                    // from this request.
                    @Override
                    public void onError(Call call, Exception e, int requestCode, String msg) {

                    }

                    @Override
                    public void onAfter() {
                        callback.onAfter();
                    }

                    @Override
                    public void onResponse(String response) {
                        MapAddressInfo addressInfo = new MapAddressInfo();
                        // Unwraps the JSONP reply: 'renderReverse&&renderReverse({...})' becomes
                        // '{...})' after the replace, and the substring below drops the final ')'.
                        String s = response.replace("renderReverse&&renderReverse(", "").trim();
                        com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(s.substring(0, s.length() - 1));
                        String address = jsonObj.getJSONObject("result").getString("sematic_description");
                        int code = jsonObj.getJSONObject("result").getInteger("cityCode");
                        // A non-empty desc from the caller wins; the geocoder's description is
                        // used only when desc is null or empty.
                        if (TextUtils.isEmpty(desc)) {
                            addressInfo.address = address;
                        } else {
                            addressInfo.address = desc;
                        }
                        addressInfo.latitude = lat;
                        addressInfo.longitude = lng;
                        addressInfo.cityCode = "" + code;
                        callback.onResponse(addressInfo);
                    }
                });

    }

    /**
     * //header banner获取
     * @param callback
     */
    public static void getBannerInfo(BannerInfo info,DecryptCallback callback){

        // The BannerInfo goes out as Gson JSON in _data to gateway/v2.
        postToServer(info,callback,2);
    }

}
