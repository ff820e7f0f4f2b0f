package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.service.BaseGroupServiceInfo;

/**
 * Service operations: list, draft, shelf, statistics and group services; some methods take an
 * explicit callback for the result.
 */
public interface ServicePresenter {

    /**
     * 获取发布的服务
     */
    void getPublishService(PageInfo pageInfo, ServiceType serviceType, IViewCallBack callBack);

    /**
     * 获取已发布的服务
     *
     * @param serviceId
     */
    void getPublishedService(String serviceId);

    /**
     * 获取草稿箱草稿
     */
    void getDraftService(String serviceId);

    /**
     * 保存草稿
     */
    void saveDraft(ServiceInfo serviceInfo);

    /**
     * 获取全部服务、草稿box线路
     */
    void getSimpleService(PageInfo pageInfo, boolean isDraft, IViewCallBack callBack);

    /**
     * 获取服务基本信息
     */
    void getServiceBaseInfo();

    /**
     * 删除服务
     *
     * @param serviceId
     */
    void deleteService(ServiceType serviceType, String serviceId);

    /**
     * 上架线路服务
     *
     * @param serviceId
     */
    void onShelfService(String serviceId);

    /**
     * 下架线路服务
     *
     * @param serviceId
     */
    void offShelfService(String serviceId);


    /**
     * 获取线路统计数据
     *
     * @param service_id
     */
    void getLineStatics(String service_id);


    /**
     * 上传草稿到服务器
     *
     * @param serviceInfo
     * @param callBack
     */
    void uploadDraft(ServiceInfo serviceInfo, DecryptCallback callBack);


    /**
     * 创建组队服务
     *
     * @param baseGroupServiceInfo
     * @param callBack
     */
    void createGroupBaseInfo(BaseGroupServiceInfo baseGroupServiceInfo, IViewCallBack callBack);

    /**
     * 获取组队服务列表
     *
     * @param pageInfo
     */
    void getGroupServiceList(PageInfo pageInfo, ServiceType serviceType);

    /**
     * 删除组队服务
     *
     * @param service_id
     */
    void deleteGroupService(String service_id);

    /**
     * 组队服务上架
     *
     * @param service_id
     */
    void onShelfGroupService(String service_id);

    /**
     * 组队服务下架
     *
     * @param service_id
     */
    void offShelfGroupService(String service_id);


    /**
     * 返回服务订单列表
     *
     * @param pageInfo
     * @param service_id
     */
    void getGroupServerOrderList(PageInfo pageInfo, String service_id);


    /**
     * 获取组队服务详情
     *
     * @param group_service_id
     */
    void getGroupServiceDetail(String group_service_id);


    /**
     * 修改组队服务
     *
     * @param baseGroupServiceInfo
     * @param callBack
     */
    void updateGroupBaseInfo(BaseGroupServiceInfo baseGroupServiceInfo, IViewCallBack callBack);
}
