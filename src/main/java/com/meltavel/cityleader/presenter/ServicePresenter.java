/*
 * Presenter for products (travel lines). It covers listings, shelf switching, customer lists,
 * creating published and draft products, preview, reloading for edit, editing, the poster library,
 * product dates, deletion, line statistics and the all-customer list. Every method forwards to one
 * ServiceHandle call with a DecryptCallback bound to the view callback and a request code.
 * Response types are supplied in three ways: buildCallback with a Class or a Gson Type, an
 * anonymous generic DecryptCallback subclass, or a raw DecryptCallback with no type at all.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.google.gson.reflect.TypeToken;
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
import com.meltavel.cityleader.http.ServiceHandle;

import java.util.List;
import java.util.Map;

/**
 * 产品相关
 */
public class ServicePresenter extends BasePresenter {
    public ServicePresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /*****************************************产品列表********************************************************/
    public void getServiceBaseInfo() {
        ServiceHandle.getServiceBaseInfo(buildCallback(ServiceBaseInfo.class, 20003));
    }

    /**
     * 根据类型获取产品列表
     *
     * @param pageInfo
     * @param serviceType 服务类型 : 发布:PUBLISH, 草稿:DRAFT
     */
    public void getServicesPage(PageInfo pageInfo, ServiceType serviceType) {
        ServiceHandle.getServicesPage(pageInfo, serviceType, buildCallback(ServiceListInfo.class, 20012));
    }

    /******************************************产品上下架*******************************************************/
    /**
     * 产品上下架
     *
     * @param hexId 线路hexId
     */
    public void onShelfService(String hexId) {
        // onShelfService and offShelfService differ only in the status string, ONSHELF or
        // OFFSHELF. Both use request code 20002, so the view gets the same code for either
        // direction.
        ServiceHandle.switchService(hexId, "ONSHELF", new DecryptCallback(callback, 20002));
    }
    public void offShelfService(String hexId) {
        ServiceHandle.switchService(hexId, "OFFSHELF", new DecryptCallback(callback, 20002));
    }

    /***************************************************客户列表***************************************/
    /**
     * @param travelLineId 产品id
     * @param writeOffType 核销类型
     */
    public void getServiceUsersPage(PageInfo pageInfo, String travelLineId, String searchValue, String  date, String writeOffType) {
        // OrderStatus.ALL is fixed here, so this method never filters customers by order status;
        // searchValue, date and writeOffType pass through as given.
        ServiceHandle.getServiceCustomersPage(pageInfo, travelLineId, OrderStatus.ALL, searchValue, date, writeOffType, new DecryptCallback<ServiceUsersInfo>(callback, 20013) {

        });
    }

    /*******************************************添加发布产品*****************************************************/
    public void addPublishService(ServiceInfo editInfo) {
        // Publishing and editing both expect a CreateSuccessInfo response but use different
        // request codes, 20004 and 20006.
        ServiceHandle.addPublishService(editInfo, new DecryptCallback<CreateSuccessInfo>(callback, 20004) {});
    }

    /*******************************************添加草稿产品*****************************************************/
    public void addDraftService(ServiceInfo editInfo) {
        // Drafts get a DraftInfo response under request code 20005 instead of a CreateSuccessInfo.
        ServiceHandle.addDraftService(editInfo, buildCallback(DraftInfo.class, 20005));
    }

    /*******************************************预览产品**********************************************************/
    public void previewService(ServiceInfo editInfo) {
        // Request code 0 appears only here in this class, and the response is typed as a plain
        // String.
        ServiceHandle.previewService(editInfo, new DecryptCallback<String>(callback, 0) {});
    }

    /******************************************产品重新编辑获取数据******************************************/
    //已经发布的产品
    public void getPublishedService(String hexId) {
        // Published and draft reloads share ServiceEditInfo and request code 20016; only the
        // ServiceType argument, PUBLISH or DRAFT, sets them apart.
        ServiceHandle.getServiceInfo(ServiceType.PUBLISH, hexId, new DecryptCallback<ServiceEditInfo>(callback, 20016) {});
    }

    //草稿模式下的产品
    public void getDraftService(String hexId) {
        ServiceHandle.getServiceInfo(ServiceType.DRAFT, hexId, new DecryptCallback<ServiceEditInfo>(callback, 20016) {});
    }
    /*******************************************产品编辑************************************************/
    public void editService(ServiceInfo editInfo) {
        ServiceHandle.editServiceInfo(editInfo, new DecryptCallback<CreateSuccessInfo>(callback, 20006) {});
    }

    /*****************************************海报库*************************************************/
    public void getPosterLibs() {
        // The anonymous TypeToken captures Map<String, List<PosterInfo>>, which a Class object
        // cannot express because of erasure. getType() hands that full generic type to
        // buildCallback(Type, int).
        ServiceHandle.getPosterLibs(buildCallback(new TypeToken<Map<String, List<PosterInfo>>>() {
        }.getType(), 20111));
    }

    /***********************************************获取产品日期****************************************/
    public void getServiceDate(String rTravelLineId) {
        ServiceHandle.getServiceDate(rTravelLineId, new DecryptCallback<ServiceDateInfo>(callback, 20112) {});
    }

    /*************************************************产品删除******************************************/
    public void deleteService(ServiceType serviceType, String hexId) {
        // A raw DecryptCallback with no type argument, so the delete reply is not bound to any
        // bean class; serviceType is forwarded along with the hexId.
        ServiceHandle.deleteService(serviceType, hexId, new DecryptCallback(callback, 20113));
    }

    /***********************************************线路统计*******************************************/
    public void getLineStatics(String hexId) {
        ServiceHandle.getStatics(hexId, buildCallback(LineStatisticsInfo.class, 20021));
    }


    /*************************************** 全部客户列项************************************************/
    /**
     * 获取当前计划下面全部客户列项
     */
    public void getProjectAllUser(ServiceAllUserCommitInfo bean) {
        // Sends the whole ServiceAllUserCommitInfo bean, with the reply typed as
        // ServiceAllUserRepInfo under request code 20025.
        ServiceHandle.getProjectAllUser(bean ,buildCallback(ServiceAllUserRepInfo.class, 20025));
    }

}
