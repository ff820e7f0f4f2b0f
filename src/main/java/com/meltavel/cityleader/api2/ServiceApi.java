/*
 * Wraps the product, schedule, city and order endpoints of
 * com.meltavel.cityleader.api.ServiceApi2, named in full at each call. Each method pairs a sender
 * with a DecryptCallback bound to this instance's listener and a fixed request id. Typed callbacks
 * come from newRequest with a Class or Type, or from an anonymous DecryptCallback subclass; a few
 * are untyped. Several methods differ only in one argument or in the id, so the id is what
 * separates their replies.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.bean.CityCode;
import com.meltavel.cityleader.bean.CityListInfo;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.LineStatisticsInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.PosterInfo;
import com.meltavel.cityleader.bean.ServiceAllUserCommitInfo;
import com.meltavel.cityleader.bean.ServiceAllUserRepInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceDateInfo;
import com.meltavel.cityleader.bean.ServiceEditInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.ServiceUsersInfo;
import com.meltavel.cityleader.bean.enums.OrderStatus;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.service.RecommendLineListInfo;
import com.meltavel.cityleader.mvp.bean.order.CreateGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.CreateOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.GroupOrderSuccessInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsInfo;

import java.util.List;
import java.util.Map;

public class ServiceApi extends BaseApi {

    public ServiceApi(IViewCallBack callback) {
        super(callback);
    }

    /**
     * 获取服务系统的基础信息
     */
    public void fetchServiceBase() {
        com.meltavel.cityleader.api.ServiceApi2.loadAll(newRequest(ServiceBaseInfo.class, 20003));
    }

    /**
     * 获取服务列表
     * ONSHELF/OFFSHELF/DRAFT
     */
    public void fetchServiceList(PageInfo page, ServiceType serviceType) {
        // serviceType selects which of the states named above is listed. The request id is 20012
        // for every type, so one handler receives all of these lists.
        com.meltavel.cityleader.api.ServiceApi2.loadByType(page, serviceType, newRequest(ServiceListInfo.class, 20012));
    }

    /**
     * 上架服务
     */
    public void putOnShelf(String travelLinesHex) {
        // Shares id 20002 with takeOffShelf. Only the status string differs: "ONSHELF" here and
        // "OFFSHELF" there. The callback is built directly, with no response class.
        com.meltavel.cityleader.api.ServiceApi2.setOnShelf(travelLinesHex, "ONSHELF", new DecryptCallback(callback, 20002));
    }

    /**
     * 下架服务
     */
    public void takeOffShelf(String travelLinesHex) {
        com.meltavel.cityleader.api.ServiceApi2.setOnShelf(travelLinesHex, "OFFSHELF", new DecryptCallback(callback, 20002));
    }

    /**
     * 获取同行人列表
     */
    public void fetchServiceUsers(PageInfo page, String travelLineId, String searchValue, String date, String writeOffType) {
        // The order status is always ALL here; filtering is by travelLineId, searchValue, date
        // and writeOffType.
        com.meltavel.cityleader.api.ServiceApi2.loadOrders(page, travelLineId, OrderStatus.ALL, searchValue, date, writeOffType, new DecryptCallback<ServiceUsersInfo>(callback, 20013) {});
    }

    /**
     * 创建产品
     */
    public void createService(ServiceInfo serviceInfo) {
        // The trailing braces create an anonymous subclass, so CreateSuccessInfo stays in its
        // generic superclass and can be read at runtime through reflection.
        com.meltavel.cityleader.api.ServiceApi2.submitService(serviceInfo, new DecryptCallback<CreateSuccessInfo>(callback, 20004) {});
    }

    /**
     * 保存至草稿箱
     */
    public void saveDraft(ServiceInfo serviceInfo) {
        com.meltavel.cityleader.api.ServiceApi2.saveService(serviceInfo, newRequest(DraftInfo.class, 20005));
    }

    /**
     * 创建并提交发布产品
     */
    public void updateService(ServiceInfo serviceInfo) {
        // Unlike the other calls, this one uses request id 0 and a String response type, sent
        // through previewService.
        com.meltavel.cityleader.api.ServiceApi2.previewService(serviceInfo, new DecryptCallback<String>(callback, 0) {});
    }

    /**
     * 获取编辑的产品
     */
    public void fetchPublishedEdit(String travelLineHex) {
        // fetchPublishedEdit and fetchDraftEdit both use id 20016 and ServiceEditInfo. The only
        // difference is the ServiceType passed: PUBLISH here and DRAFT below.
        com.meltavel.cityleader.api.ServiceApi2.loadDetail(ServiceType.PUBLISH, travelLineHex, new DecryptCallback<ServiceEditInfo>(callback, 20016) {});
    }


    /**
     * 获取编辑的产品
     */
    public void fetchDraftEdit(String draftHex) {
        com.meltavel.cityleader.api.ServiceApi2.loadDetail(ServiceType.DRAFT, draftHex, new DecryptCallback<ServiceEditInfo>(callback, 20016) {});
    }

    /**
     * 直接提交发布产品
     */
    public void submitService(ServiceInfo serviceInfo) {
        // Uses publishService under id 20006. By contrast, createService uses submitService under
        // 20004 and saveDraft uses saveService under 20005.
        com.meltavel.cityleader.api.ServiceApi2.publishService(serviceInfo, new DecryptCallback<CreateSuccessInfo>(callback, 20006) {});
    }

    /**
     * 二维码线路首页的海报图片
     */
    public void fetchPosters() {
        // A Class cannot carry Map<String, List<PosterInfo>>, so an anonymous TypeToken subclass
        // captures the full generic type and the Type overload of newRequest is used.
        com.meltavel.cityleader.api.ServiceApi2.loadServices(newRequest(new TypeToken<Map<String, List<PosterInfo>>>(){}.getType(), 20111));
    }

    /**
     * 获取趟的日期记录
     */
    public void fetchServiceDate(String travelLineId) {
        // Typed by an anonymous subclass in the same way as createService, under id 20112.
        com.meltavel.cityleader.api.ServiceApi2.loadByTravelLine(travelLineId, new DecryptCallback<ServiceDateInfo>(callback, 20112) {});
    }

    /**
     * 获取趟的记录
     */
    public void fetchServiceRecords(ServiceType type, String id) {
        // Built with the raw DecryptCallback constructor, so no response class is attached to id
        // 20113.
        com.meltavel.cityleader.api.ServiceApi2.loadByDraftOrLine(type, id, new DecryptCallback(callback, 20113));
    }

    /**
     * 获取团线路的线路统计
     */
    public void fetchLineStatistics(String hexString) {
        com.meltavel.cityleader.api.ServiceApi2.loadHexStatus(hexString, newRequest(LineStatisticsInfo.class, 20021));
    }

    /**
     * 获取产品中的所有订单
     */
    public void fetchAllUsers(ServiceAllUserCommitInfo commitInfo) {
        com.meltavel.cityleader.api.ServiceApi2.submitAllUserCommit(commitInfo, newRequest(ServiceAllUserRepInfo.class, 20025));
    }

    public void fetchRecommendLines(PageInfo page, int cityCode) {
        com.meltavel.cityleader.api.ServiceApi2.loadByCity(page, cityCode, newRequest(RecommendLineListInfo.class, 20102));
    }

    /**
     * 获取城市列表
     */
    public void fetchCities() {
        com.meltavel.cityleader.api.ServiceApi2.loadSummary(newRequest(CityListInfo.class, 90006));
    }

    /**
     * 更加经纬度匹配城市
     */
    public void fetchCityCode(Double longitude, Double latitude) {
        com.meltavel.cityleader.api.ServiceApi2.loadNearby(longitude, latitude, newRequest(CityCode.class, 90007));
    }

    /**
     *创建订单，产生订单信息
     */
    public void createOrder(String hex) {
        // createOrder, createGroupOrder and createGroupOrderV2 all call loadByHex with the hex
        // key. They differ in response class and id: CreateOrderInfo with 30100, then
        // CreateGroupOrderInfo with 180101 and with 180103.
        com.meltavel.cityleader.api.ServiceApi2.loadByHex(hex, newRequest(CreateOrderInfo.class, 30100));
    }

    /**
     * 提交成团订单
     */
    public void submitOrder(SubmitParamsInfo params) {
        // submitOrder, submitGroupOrder and submitGroupOrderV2 all call submit and parse
        // SubmitOrderInfo. They differ in parameter type and in the ids 30101, 180102 and 180104.
        com.meltavel.cityleader.api.ServiceApi2.submit(params, newRequest(SubmitOrderInfo.class, 30101));
    }

    public void payOrder(String orderNo, String payType) {
        // Shares the payOrder sender and the SubmitOrderInfo response with payGroupOrder. The id,
        // 30102 here and 180204 there, keeps the two payment flows apart.
        com.meltavel.cityleader.api.ServiceApi2.payOrder(orderNo, payType, newRequest(SubmitOrderInfo.class, 30102));
    }

    /**
     * 提交拼团订单信息
     */
    public void createGroupOrder(String hex) {
        com.meltavel.cityleader.api.ServiceApi2.loadByHex(hex, newRequest(CreateGroupOrderInfo.class, 180101));
    }

    public void createGroupOrderV2(String hex) {
        com.meltavel.cityleader.api.ServiceApi2.loadByHex(hex, newRequest(CreateGroupOrderInfo.class, 180103));
    }

    /**
     * 提交拼团订单
     */
    public void submitGroupOrder(SubmitParamsGroupOrderInfo params) {
        com.meltavel.cityleader.api.ServiceApi2.submit(params, newRequest(SubmitOrderInfo.class, 180102));
    }

    public void submitGroupOrderV2(SubmitParamsGroupOrderInfo params) {
        com.meltavel.cityleader.api.ServiceApi2.submit(params, newRequest(SubmitOrderInfo.class, 180104));
    }

    /**
     * 订单付款
     */
    public void payGroupOrder(String orderNo, String payType) {
        com.meltavel.cityleader.api.ServiceApi2.payOrder(orderNo, payType, newRequest(SubmitOrderInfo.class, 180204));
    }

    public void fetchGroupOrderSuccess(String orderNo) {
        com.meltavel.cityleader.api.ServiceApi2.cancelOrder(orderNo, newRequest(GroupOrderSuccessInfo.class, 180205));
    }

    /**
     * 查看排队人数提交
     */
    public void fetchOrderStatus(long id) {
        // This callback is untyped, since newRequest(int) supplies only the id 30030.
        com.meltavel.cityleader.api.ServiceApi2.loadById(id, newRequest(30030));
    }

    /**
     * 服务类型的首页
     */
    public void fetchServiceCategory(String categoryId) {
        // fetchServiceCategory and fetchServiceCategoryDetail send the identical loadHexSummary
        // request with the same categoryId. Only the ids, 20100 and 20101, differ.
        com.meltavel.cityleader.api.ServiceApi2.loadHexSummary(categoryId, newRequest(20100));
    }

    /**
     * 服务类型的首页 的详情
     */
    public void fetchServiceCategoryDetail(String categoryId) {
        com.meltavel.cityleader.api.ServiceApi2.loadHexSummary(categoryId, newRequest(20101));
    }

}
