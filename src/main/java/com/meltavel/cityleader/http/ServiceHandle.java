/*
 * Service management requests for single services and group-buy services, the latter keyed by
 * hexId. Most go to gateway/v2; getPosterLibs, getServiceDate and deleteService use gateway, and
 * previewService uses the preview path. Beans go as Gson JSON in _data, ids and paging as map
 * entries. addPublishService, addDraftService and editServiceInfo send the same kind of body to
 * the same URL, so the callback's requestCode header is what tells them apart.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceAllUserCommitInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.OrderStatus;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.service.BaseGroupServiceInfo;

import java.util.HashMap;

/**
 * 服务管理接口
 */

public class ServiceHandle extends BaseHandle {

    /**
     * 服务管理页基础信息
     */
    public static void getServiceBaseInfo(DecryptCallback callback) {
        // The diamond is inferred against Object, so the Object overload posts an empty map to
        // gateway/v2.
        postToServer(new HashMap<>(), callback, 2);
    }

    /**
     * 获取服务管理分页数据
     */
    public static void getServicesPage(PageInfo pageInfo, ServiceType serviceType, DecryptCallback callback) {
        HashMap<String, Object> params = pageInfo.toMap();
        // serviceType.name is sent as type; getGroupServiceList sends the same name under onShelf
        // instead.
        params.put("type", serviceType.name);
        postToServer(params, callback, 2);
    }

    /**
     * 获取简单服务分页数据
     */
    public static void getSimpleServicesPage(PageInfo pageInfo, boolean group, DecryptCallback callback) {
        HashMap<String, Object> params = pageInfo.toMap();
        // group is sent as a boolean entry, unlike the string onShelf values elsewhere.
        params.put("group", group);
        postToServer(params, callback, 2);
    }

    /**
     * 开关服务
     */
    public static void switchService(String serviceId, String onShelf, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("onShelf", onShelf);
        // The service id is sent under travelLineId, the key the other single-service calls use
        // too.
        params.put("travelLineId", serviceId);
        postToServer(params, callback, 2);
    }


    public static void switchGroupService(String hexId, String onShelf, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // For group services the onShelf argument is sent under status, next to the group's hexId.
        params.put("status", onShelf);
        params.put("hexId", hexId);
        postToServer(params, callback, 2);
    }
    public static void getGroupOrderList(PageInfo pageInfo, String hexId, DecryptCallback callback) {
        HashMap<String, Object> params = pageInfo.toMap();
        params.put("hexId", hexId);
        postToServer(params, callback, 2);
    }


    /**
     * 订单消费数据分页
     * <p>
     * travelLineId 服务ID
     * status 订单申请状态
     * searchVal 手机号或订单号,可以为空
     * checked 是否需要核销
     *
     * @param pageInfo 分页参数
     */
    public static void getServiceCustomersPage(PageInfo pageInfo, String travelLineId, OrderStatus status, String searchVal, String date, String checked, DecryptCallback callback) {
        HashMap<String, Object> params = pageInfo.toMap();
        params.put("travelLineId", travelLineId);
        params.put("orderStatus", status.value);
        // Null filters are left out of the map rather than sent; status itself must be non-null,
        // as status.value is read.
        if (searchVal != null) {
            params.put("searchValue", searchVal);
        }
        if (date != null) {
            params.put("date", date);
        }
        if (checked != null) {
            params.put("writeOffType", checked);
        }

        postToServer(params, callback, 2);
    }

    /**
     * 创建服务
     */
    public static void addPublishService(ServiceInfo serviceInfo, DecryptCallback callback) {
        postToServer(serviceInfo, callback, 2);
    }

    /***
     * 保存草稿
     * @param serviceInfo
     * @param callback
     */
    public static void addDraftService(ServiceInfo serviceInfo, DecryptCallback callback) {
        postToServer(serviceInfo, callback, 2);
    }

    /**
     * 预览服务
     */
    public static void previewService(ServiceInfo serviceInfo, DecryptCallback callback) {
        // The String first argument selects the url overload, so this posts to URL_SITE + preview,
        // and a requestCode of 0 becomes code 00000.
        postToServer("preview", serviceInfo, callback);
    }

    /**
     * 获取服务信息
     */
    public static void getServiceInfo(ServiceType serviceType, String serviceId, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Any type other than PUBLISH or DRAFT adds no id, so an empty map is posted.
        if (ServiceType.PUBLISH == serviceType) {
            params.put("travelLineId", serviceId);
        } else if (ServiceType.DRAFT == serviceType) {
            params.put("draftId", serviceId);
        }
        postToServer(params, callback, 2);
    }

    /**
     * 编辑服务
     */
    public static void editServiceInfo(ServiceInfo serviceInfo, DecryptCallback callback) {
        postToServer(serviceInfo, callback, 2);
    }

    public static void getPosterLibs(DecryptCallback callback) {
        // Empty map to the v1 gateway, unlike the v2 calls around it.
        postToServer(callback);
    }

    /**
     * 获取可选时间段
     */
    public static void getServiceDate(String serviceId, DecryptCallback callback) {
        // A String-to-String map goes through the Object overload to the v1 gateway.
        HashMap<String, String> params = new HashMap<>();
        params.put("travelLineId", serviceId);
        postToServer(params, callback);
    }

    public static void deleteService(ServiceType serviceType, String serviceId, DecryptCallback onResponse) {
        HashMap<String, Object> params = new HashMap<>();
        // Only DRAFT uses draftId; every other type deletes by travelLineId, and the
        // HashMap<String, Object> overload sends it to the v1 gateway.
        if (ServiceType.DRAFT == serviceType) {
            params.put("draftId", serviceId);
        } else {
            params.put("travelLineId", serviceId);
        }
        postToServer(params, onResponse);
    }

    public static void deleteGroupService(String serviceId, DecryptCallback onResponse) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hexId", serviceId);
        // Group deletion goes to gateway/v2, while deleteService above uses gateway.
        postToServer(params, onResponse, 2);
    }


    public static void getStatics(String hexId, DecryptCallback onResponse) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hexId", hexId);
        postToServer(params, onResponse, 2);
    }

    /**
     * 获取拼团下所有用户
     */
    public static void getProjectAllUser(ServiceAllUserCommitInfo bean, DecryptCallback callback) {

        postToServer(bean, callback, 2);
    }

    /**
     * 创建拼团基础信息
     */
    public static void createGroupBaseInfo(BaseGroupServiceInfo groupServiceInfo, DecryptCallback callback) {
        postToServer(groupServiceInfo, callback, 2);
    }

    public static void getGroupServiceList(PageInfo pageInfo, ServiceType type, DecryptCallback callback) {
        HashMap<String, Object> params = pageInfo.toMap();
        // The type's name, not a boolean, is sent as onShelf.
        params.put("onShelf", type.name);
        postToServer(params, callback, 2);
    }
    public static void getGroupServiceDetail(String hexId, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hexId", hexId);
        postToServer(params, callback, 2);
    }
}
