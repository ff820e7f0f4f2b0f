/*
 * Builds service and order requests: paged listings by type, group, city or hexId, shelf and
 * status changes, drafts and published lines, order payment and cancellation, hex lookups and
 * group or all-user submissions. Paged calls start from pageInfo.toMap() and add filter keys to
 * it. Other calls build a fresh HashMap or pass a bean straight through. Every request goes to
 * BaseApi's postToServer with a DecryptCallback, and no method here calls needEncrypt.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceAllUserCommitInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.OrderStatus;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.service.BaseGroupServiceInfo;

import java.util.HashMap;

public class ServiceApi2 extends BaseApi {
    public static void loadAll(DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();

        // An empty map is still posted as the body, unlike loadSummary, which passes no body.
        postToServer(map, callBack, 2);
    }

    public static void loadByType(PageInfo pageInfo, ServiceType serviceType, DecryptCallback callBack) {
        HashMap<String, Object> map = pageInfo.toMap();
        map.put("type", serviceType.name);

        postToServer(map, callBack, 2);
    }

    public static void loadByGroup(PageInfo pageInfo, boolean onShelf, DecryptCallback callBack) {
        HashMap<String, Object> map = pageInfo.toMap();
        // The boolean parameter named onShelf is sent under the key group.
        map.put("group", onShelf);

        postToServer(map, callBack, 2);
    }

    /**
     * 上下架
     *
     * @param travelLineId
     * @param onShelf
     * @param callBack
     */
    public static void setOnShelf(String travelLineId, String onShelf, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Both values are strings and onShelf is not parsed here, so whatever text the caller
        // passes is sent.
        map.put("onShelf", onShelf);
        map.put("travelLineId", travelLineId);

        postToServer(map, callBack, 2);
    }

    public static void updateStatus(String hexId, String status, DecryptCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("hexId", hexId);

        postToServer(map, callback, 2);
    }

    public static void loadByHexId(PageInfo pageInfo, String hexId, DecryptCallback callBack) {
        HashMap<String, Object> map = pageInfo.toMap();
        map.put("hexId", hexId);

        postToServer(map, callBack, 2);
    }

    public static void loadOrders(PageInfo pageInfo, String travelLineId, OrderStatus orderStatus, String searchValue,
                                  String date, String writeOffType, DecryptCallback callBack) {
        HashMap<String, Object> map = pageInfo.toMap();
        map.put("travelLineId", travelLineId);
        // orderStatus must be non-null because its value field is read. travelLineId is put into
        // the map even when it is null.
        map.put("orderStatus", orderStatus.value);

        // The three optional filters are left out of the body when null, not sent as null. For
        // example, searchValue "abc" with date and writeOffType null gives the page keys plus
        // travelLineId, orderStatus and searchValue only.
        if (searchValue != null) {
            map.put("searchValue", searchValue);
        }

        if (date != null) {
            map.put("date", date);
        }

        if (writeOffType != null) {
            map.put("writeOffType", writeOffType);
        }

        postToServer(map, callBack, 2);
    }

    public static void submitService(ServiceInfo service, DecryptCallback callBack) {
        postToServer(service, callBack, 2);
    }

    public static void saveService(ServiceInfo service, DecryptCallback callBack) {
        postToServer(service, callBack, 2);
    }

    public static void previewService(ServiceInfo service, DecryptCallback callBack) {
        // This overload takes a leading "preview" string before the body and has no trailing 2.
        postToServer("preview", service, callBack);
    }

    public static void loadDetail(ServiceType type, String id, DecryptCallback callBack){
        HashMap<String,Object> map = new HashMap<>();
        // Comparing with == keeps a null type from throwing. Any type other than PUBLISH or DRAFT,
        // null included, leaves the map empty and drops id.
        if (ServiceType.PUBLISH ==type) {
            map.put("travelLineId",id);
        } else if (ServiceType.DRAFT == type){
            map.put("draftId",id);
        }

        postToServer(map, callBack, 2);
    }

    public static void publishService(ServiceInfo service, DecryptCallback callBack) {
        postToServer(service, callBack, 2);
    }

    public static void loadServices(DecryptCallback callBack) {
        postToServer(callBack);
    }

    public static void loadByTravelLine(String travelLineId, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("travelLineId", travelLineId);

        // The cast to Object selects the two-argument Object overload, as in the account methods.
        postToServer((Object) map, callBack);
    }

    public static void loadByCity(PageInfo pageInfo, int cityCode, DecryptCallback callBack) {
        HashMap<String, Object> map = pageInfo.toMap();
        map.put("cityCode", cityCode);

        postToServer(map, callBack, 2);
    }

    public static void loadSummary(DecryptCallback callBack) {
        postToServer(callBack, 2);
    }

    public static void loadNearby(Double lng, Double lat, DecryptCallback callBack) {

        HashMap<String, Object> map = new HashMap<>();
        // lng and lat are Double and may be null, in which case a null value is stored, since
        // HashMap accepts null values.
        map.put("lng", lng);
        map.put("lat", lat);

        postToServer(map, callBack, 2);
    }

    public static void loadByHex(String hexId,DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hexId", hexId);

        postToServer(map, callBack, 2);
    }

    public static void payOrder(String orderNo, String payType, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("payType", payType);

        postToServer(map, callBack, 2);
    }

    public static void cancelOrder(String orderNo, DecryptCallback callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);

        postToServer(map, callBack, 2);
    }

    public static void loadById(long id, DecryptCallback callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);

        postToServer(params, callBack, 2);
    }

    public static void submit(Object info, DecryptCallback callBack) {
        postToServer(info, callBack, 2);
    }

    public static void loadByDraftOrLine(ServiceType type, String id, DecryptCallback callBack) {
        HashMap<String, Object> params = new HashMap<>();

        // Unlike loadDetail, every type other than DRAFT, null included, falls through to
        // travelLineId, so id is never dropped.
        if (ServiceType.DRAFT == type) {
            params.put("draftId", id);
        } else {
            params.put("travelLineId", id);
        }

        postToServer(params, callBack);
    }

    public static void loadHexInfo(String qrCode, DecryptCallback callBack){
        HashMap<String, Object> params = new HashMap<>();
        // The qrCode string is sent under hexId, the same key that loadByHex uses.
        params.put("hexId", qrCode);
        postToServer(params, callBack, 2);
    }

    public static void loadHexStatus(String qrCode, DecryptCallback callBack){
        HashMap<String, Object> params = new HashMap<>();
        params.put("hexId", qrCode);
        postToServer(params, callBack, 2);
    }

    public static void submitAllUserCommit(ServiceAllUserCommitInfo info, DecryptCallback callBack) {
        postToServer(info, callBack, 2);
    }

    public static void submitGroupService(BaseGroupServiceInfo info, DecryptCallback callBack) {
        postToServer(info, callBack, 2);
    }

    public static void setOnShelfByType(PageInfo pageInfo, ServiceType type, DecryptCallback callBack) {
        HashMap<String, Object> map = pageInfo.toMap();
        // The type's name is sent under the key onShelf, and type must be non-null because name is
        // read.
        map.put("onShelf", type.name);

        postToServer(map, callBack, 2);
    }

    public static void loadHexDetail(String hexId, DecryptCallback callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hexId", hexId);

        postToServer(params, callBack, 2);
    }

    public static void loadHexSummary(String hexId, DecryptCallback callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hexId", hexId);

        postToServer(params, callBack, 2);
    }
}
