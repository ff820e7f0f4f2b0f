/*
 * Sends account and platform requests through CommonApi: check codes, the Qiniu upload token, the
 * version, picture uploads and banner lists. Most calls only bind the reply to this instance's
 * listener with an id. fetchUploadToken also writes the received token into the application's
 * LocalStorageInfo through getLocalStorage.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.api.CommonApi;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.BannerListInfo;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.DataNormalResp;
import com.meltavel.cityleader.bean.DragItemInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.bean.UptokenInfo;
import com.meltavel.cityleader.bean.VersionInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;

import java.io.File;

import okhttp3.Call;

public class SystemApi extends BaseApi {

    public SystemApi(IViewCallBack callback) {
        super(callback);
    }

    /**
     * 获取验证码
     */
    public void sendCheckCode(String phone, CheckCodeType checkCodeType) {
        CommonApi.sendCheckCode(phone, checkCodeType, new DecryptCallback<DataNormalResp>(callback, 10105) {});
    }

    /**
     * 获取七牛上传的token
     */
    public void fetchUploadToken() {
        // Typed DecryptCallback, so the reply is parsed into UptokenInfo.
        CommonApi.postEmpty(new DecryptCallback<UptokenInfo>(callback, 10112) {
            @Override
            public void onResponse(UptokenInfo uptokenInfo) {
                // Forwards to onUptoken so that the base handling and the token storage happen in
                // one place.
                onUptoken(uptokenInfo);
            }

            public void onUptoken(UptokenInfo result) {
                // The base handling runs first, even for null. Storage is updated only for a
                // non-null result, so a null reply keeps whatever token was stored before.
                super.onResponse(result);
                if (result != null) {
                    getLocalStorage().setQiniuUtoken(result.uptoken);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id, String errorMsg) {
                // Delegates unchanged to the base error handling; no token is stored on failure.
                super.onError(call, e, id, errorMsg);
            }
        });
    }

    /**
     * 获取版本号
     */
    public void fetchVersion() {
        CommonApi.fetchPlatformInfo(newRequest(VersionInfo.class, 10116));
    }

    /**
     * 上传文件到创建产品
     */
    public void uploadCreateItem(File file, CreateItemInfo createItemInfo, int picIndex, int pos) {
        // uploadCreateItem and uploadDragItem share id 1001 and the UploadQiNiuInfo response.
        // picIndex and pos go to the sender together with the bean.
        CommonApi.uploadPic(file, createItemInfo, picIndex, pos, new DecryptCallback<UploadQiNiuInfo>(callback, 1001) {});
    }

    /**
     * 上传文件到首页拖拽Item
     */
    public void uploadDragItem(File file, DragItemInfo dragItemInfo) {
        CommonApi.uploadDragItemPic(file, dragItemInfo, new DecryptCallback<UploadQiNiuInfo>(callback, 1001) {});
    }

    public void fetchBannerList(BannerInfo bannerInfo) {
        CommonApi.postBanner(bannerInfo, newRequest(BannerListInfo.class, 110003));
    }

}
