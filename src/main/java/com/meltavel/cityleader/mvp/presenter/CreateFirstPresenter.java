/*
 * Declares what the first service-creation step can ask for: loading a draft or a published
 * service for editing, loading base info, deleting and saving drafts, uploading a poster and item
 * photos, and retrying uploads once the network returns. It extends MVPPresenter, so
 * implementations are also IViewCallBack-based presenters tied to a view.
 */
package com.meltavel.cityleader.mvp.presenter;

import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;

import java.io.File;

public interface CreateFirstPresenter extends MVPPresenter {

    /**
     * 获取编辑资料
     *
     * @param serviceType
     * @param serviceId
     */
    void getPublishedService(ServiceType serviceType, String serviceId);

    /**
     * 获取服务基本信息
     */
    void getServiceBaseInfo();

    /**
     * 删除草稿箱
     *
     * @param type
     * @param serviceId
     */
    void deleteServiceDraft(ServiceType type, String serviceId);

    /**
     * 添加草稿
     *
     * @param serviceInfo
     */
    void addDraftService(ServiceInfo serviceInfo);

    /**
     * 上传海报到七牛
     */
    void upLoadQinNiuPoster(File file, String key);

    /**
     * 上传图片到七牛
     */
    void uploadPhoto(File file, CreateItemInfo createItemInfo, int picIndex, int pos);

    /**
     * 网络状态恢复 回调
     */
    void onNetWorkRecovery();

}
