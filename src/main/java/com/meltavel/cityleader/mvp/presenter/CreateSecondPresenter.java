package com.meltavel.cityleader.mvp.presenter;

import com.meltavel.cityleader.bean.ServiceInfo;

/**
 * Presenter for the second creation step: save, preview, publish, or edit a service.
 */
public interface CreateSecondPresenter extends MVPPresenter {

    /**
     * 获取服务基本信息
     */
    void getServiceBaseInfo();


    /**
     * 删除草稿箱
     *
     * @param serviceId
     */
    void deleteDraft(String serviceId);

    /**
     * 添加草稿
     *
     * @param serviceInfo
     */
    void addDraftService(ServiceInfo serviceInfo);

    /**
     * 发布服务
     *
     * @param serviceInfo
     */
    void publishService(ServiceInfo serviceInfo);


    /**
     * 编辑服务
     *
     * @param serviceInfo
     */
    void editService(ServiceInfo serviceInfo);

    /**
     * 预览草稿
     *
     * @param serviceinfo
     */
    void previewService(ServiceInfo serviceinfo);
}
