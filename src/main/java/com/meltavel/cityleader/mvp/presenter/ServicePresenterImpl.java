/*
 * Turns service-management actions into ServiceApi2 requests: shelf status, listings by type or
 * group, creating and editing group services, group-service detail, orders and line statistics.
 * Every request is tagged with a numeric code. Methods without a callback argument report through
 * the inherited callBack. The ones that take an IViewCallBack send their reply to that
 * caller-supplied listener instead. The presenter holds no state of its own, so calls may come in
 * any order and may overlap.
 */
package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.LineStatisticsInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.service.BaseGroupServiceInfo;
import com.meltavel.cityleader.bean.service.GroupServiceDetailInfo;
import com.meltavel.cityleader.bean.service.GroupServiceListInfo;
import com.meltavel.cityleader.bean.service.GroupServiceOrderListInfo;
import com.meltavel.cityleader.bean.service.GroupServiceSuccessInfo;
import com.meltavel.cityleader.bean.service.SimpleServiceListInfo;
import com.meltavel.cityleader.api.ServiceApi2;

/**
 * Each call starts an asynchronous request and returns at once; the numeric code passed to
 * DecryptCallback is what the listener's switch uses to tell replies apart, so a code must stay in
 * step with the listener that handles it.
 */
public class ServicePresenterImpl extends BasePresenterImpl implements ServicePresenter {
    /**
     * The methods below that take no callback argument reply through the inherited callBack, not
     * through a per-call listener.
     */
    public ServicePresenterImpl(IViewCallBack callBack) {
        super(callBack);
    }

    @Override
    public void saveDraft(ServiceInfo service) {
    }

    @Override
    public void uploadDraft(ServiceInfo serviceInfo, DecryptCallback request) {
        // The caller's DecryptCallback goes straight to postToServer with 2, so the reply reaches
        // that request object rather than a callback built here.
        postToServer(serviceInfo, request, 2);
    }

    @Override
    public void getDraftService(String serviceId) {
    }

    @Override
    public void getServiceBaseInfo() {
    }

    @Override
    public void getPublishedService(String serviceId) {
    }

    @Override
    public void offShelfService(String serviceId) {
        // Off-shelf and on-shelf both use code 20002, so a listener cannot tell from the code
        // alone which status change a reply answers.
        ServiceApi2.setOnShelf(serviceId, "OFFSHELF", new DecryptCallback(callBack, 20002));
    }

    @Override
    public void onShelfService(String serviceId) {
        ServiceApi2.setOnShelf(serviceId, "ONSHELF", new DecryptCallback(callBack, 20002));
    }

    @Override
    public void deleteService(ServiceType type, String id) {
    }

    @Override
    public void getPublishService(PageInfo pageInfo, ServiceType type, IViewCallBack callBack) {
        // The callBack parameter shadows the inherited field, so this page of ServiceListInfo
        // reaches the caller's listener under 20012, not this presenter's callback.
        ServiceApi2.loadByType(pageInfo, type, new DecryptCallback(ServiceListInfo.class).init(callBack, 20012));
    }

    @Override
    public void getSimpleService(PageInfo pageInfo, boolean isGroup, IViewCallBack callBack) {
        // Also goes to the caller-supplied listener, under code 20024; isGroup is passed through
        // unchanged to pick the listing.
        ServiceApi2.loadByGroup(pageInfo, isGroup, new DecryptCallback(SimpleServiceListInfo.class).init(callBack, 20024));
    }

    @Override
    public void createGroupBaseInfo(BaseGroupServiceInfo baseGroupServiceInfo, IViewCallBack callBack) {
        // Create and update send the same body through submitGroupService, so only the codes
        // 180001 and 180005 let the listener tell a new group service from an edited one.
        ServiceApi2.submitGroupService(baseGroupServiceInfo,
                new DecryptCallback(GroupServiceSuccessInfo.class).init(callBack, 180001));
    }

    @Override
    public void updateGroupBaseInfo(BaseGroupServiceInfo baseGroupServiceInfo, IViewCallBack callBack) {
        ServiceApi2.submitGroupService(baseGroupServiceInfo,
                new DecryptCallback(GroupServiceSuccessInfo.class).init(callBack, 180005));
    }

    @Override
    public void getGroupServiceList(PageInfo page, ServiceType type) {
        // No callback parameter here, so the page of GroupServiceListInfo goes to the inherited
        // callBack under 180003.
        ServiceApi2.setOnShelfByType(page, type, new DecryptCallback(GroupServiceListInfo.class)
                .init(callBack, 180003));
    }

    @Override
    public void getGroupServiceDetail(String hexId) {
        ServiceApi2.loadHexDetail(hexId, new DecryptCallback<GroupServiceDetailInfo>(GroupServiceDetailInfo.class)
                .init(callBack, 180004));
    }

    @Override
    public void deleteGroupService(String hexId) {
        // No bean class is given, only the code 180006.
        ServiceApi2.loadHexInfo(hexId, new DecryptCallback().init(callBack, 180006));
    }

    @Override
    public void offShelfGroupService(String hexId) {
        // As with plain services, on-shelf and off-shelf share one code, 180002.
        ServiceApi2.updateStatus(hexId, "OFFSHELF", new DecryptCallback(callBack, 180002));
    }

    @Override
    public void onShelfGroupService(String hexId) {
        ServiceApi2.updateStatus(hexId, "ONSHELF", new DecryptCallback(callBack, 180002));
    }

    @Override
    public void getGroupServerOrderList(PageInfo page, String hexId) {
        ServiceApi2.loadByHexId(page, hexId, new DecryptCallback(GroupServiceOrderListInfo.class)
                .init(callBack, 180007));
    }

    @Override
    public void getLineStatics(String hexId) {
        // Although it takes a group-service hexId, the reply uses 20021, outside the 1800xx range
        // the other group calls use.
        ServiceApi2.loadHexStatus(hexId, new DecryptCallback<LineStatisticsInfo>(LineStatisticsInfo.class)
                .init(callBack, 20021));
    }
}
