/*
 * Presenter for app-wide requests: verification codes, Qiniu upload tokens, version checks, image
 * and avatar uploads, map lookups and banners. Each method calls one AppHandle method and attaches
 * a DecryptCallback built from the view callback held by BasePresenter and a fixed request code.
 * Callbacks are made either as anonymous generic DecryptCallback subclasses or through
 * buildCallback with a Class. getUptoken is the only method that also acts on its result, saving
 * the token into the application's LocalStorageInfo.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.BannerListInfo;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DataNormalResp;
import com.meltavel.cityleader.bean.DragItemInfo;
import com.meltavel.cityleader.bean.MapAddressInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.bean.UptokenInfo;
import com.meltavel.cityleader.bean.VersionInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.meltavel.cityleader.http.AppHandle;

import java.io.File;

import okhttp3.Call;

/**
 * app功能相关
 */
public class AppPresenter extends BasePresenter {
    public AppPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /**************************************发送验证码*****************************************/
    public void sendCode(String mobile, CheckCodeType type) {
        // The empty braces create an anonymous subclass, so the DataNormalResp type argument stays
        // in the class's generic superclass, where reflection can read it, instead of being
        // erased.
        AppHandle.sendCode(mobile, type, new DecryptCallback<DataNormalResp>(callback, 10105) {});
    }

    /*****************************获取七牛云token***************************************/
    public void getUptoken() {
        AppHandle.getUptoken(new DecryptCallback<UptokenInfo>(callback, 10112) {
            @Override
            public void onResponse(UptokenInfo response) {
                // super.onResponse runs first, so the default handling happens before the token is
                // cached. A null response skips the caching but not the super call.
                super.onResponse(response);
                if (response != null) {
                    // Overwrites any token already cached in local storage with the new uptoken.
                    getLocalStorageInfo().setQiniuUtoken(response.uptoken);
                }
            }

            @Override
            public void onError(Call call, Exception e, int code, String responseString) {
                // Only delegates to the default handling; nothing in local storage is cleared on
                // failure, so a previously cached token stays.
                super.onError(call, e, code, responseString);
            }
        });
    }

    /**************************************版本检测更新*******************************************/
    public void getVersionInfo() {
        AppHandle.getVersionInfo(buildCallback(VersionInfo.class, 10116));
    }

    /*************************************上传图片到七牛云**********************************************/
    public void putImgFile(File file, CreateItemInfo createItemObj, int imgIndex, int itemPos) {
        // Uploads share request code 1001 with putAvatarFile, so the view cannot tell the two
        // results apart by code alone.
        AppHandle.putImgFile(file, createItemObj, imgIndex, itemPos, new DecryptCallback<UploadQiNiuInfo>(callback, 1001) {});
    }

    /**
     * 头像上传
     */
    public void putAvatarFile(File file, DragItemInfo dragItemInfo) {
        AppHandle.putAvatarFile(file, dragItemInfo, new DecryptCallback<UploadQiNiuInfo>(callback, 1001) {});
    }

    /*****************************************地址定位接口*************************************************/
    public void mapLocation(String description, double lon, double lat) {
        AppHandle.mapLocation(description, lon, lat, new DecryptCallback<MapAddressInfo>(callback, 1002) {});
    }

    /***********************************banner*******************************************************/
    public void getBanner(BannerInfo bannerInfo) {
        AppHandle.getBannerInfo(bannerInfo, buildCallback(BannerListInfo.class, 110003));
    }

}
