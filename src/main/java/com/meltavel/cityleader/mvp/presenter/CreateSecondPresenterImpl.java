/*
 * Presenter for the second creation step. Each public method forwards a ServiceInfo or draft id to
 * one ServiceApi call; the ServiceApi is built with this presenter, and its results are handled
 * below. onSuccess picks a branch by request code and calls the CreateSecondView. onError hands
 * the whole failed event to the view's onErrorHandle and does not call the base handler.
 */
package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.bean.CreateSuccessInfo;
import com.meltavel.cityleader.bean.DraftInfo;
import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.mvp.view.CreateSecondView;

public class CreateSecondPresenterImpl extends MVPPresenterImpl<CreateSecondView> implements CreateSecondPresenter {
    ServiceApi servicePresenter;

    public CreateSecondPresenterImpl(CreateSecondView view) {
        super(view);
        servicePresenter = new ServiceApi(this);
    }


    @Override
    public void getServiceBaseInfo() {
        servicePresenter.fetchServiceBase();
    }

    @Override
    public void addDraftService(ServiceInfo serviceInfo) {
        servicePresenter.saveDraft(serviceInfo);
    }

    @Override
    public void previewService(ServiceInfo serviceinfo) {
        servicePresenter.updateService(serviceinfo);
    }

    @Override
    public void deleteDraft(String serviceId) {
        // The type is fixed to ServiceType.DRAFT, so this presenter only deletes drafts.
        servicePresenter.fetchServiceRecords(ServiceType.DRAFT, serviceId);
    }

    @Override
    public void publishService(ServiceInfo serviceInfo) {
        servicePresenter.createService(serviceInfo);
    }

    @Override
    public void editService(ServiceInfo serviceInfo) {
        servicePresenter.submitService(serviceInfo);
    }

    @Override
    public void onError(ResponseResult event) {
        // Every failure, whatever its request code, reaches the view unfiltered through this
        // single method.
        getView().onErrorHandle(event);
    }

    @Override
    public void onSuccess(ResponseResult event) {
        super.onSuccess(event);
        switch (event.getRequestCode()) {
            case 20004:
            case 20006:
            case 20105:
            case 20110:
                // Four request codes share this branch. A null payload is replaced by an empty
                // CreateSuccessInfo, so in this branch onCreateSuccess is never given null.
                CreateSuccessInfo createSuccessInfo = new CreateSuccessInfo();
                getView().onCreateSuccess(event.getData() != null ? (CreateSuccessInfo) event.getData() : createSuccessInfo);
                break;
            case 20005:
                // Unlike the 20003 branch, the DraftInfo is passed on even when it is null, so
                // onDraftSaved must accept null.
                DraftInfo editInfo = (DraftInfo) event.getData();
                getView().onDraftSaved(editInfo);
                break;
            // Request code 0 is treated as the preview result; a null event.getData() is skipped
            // because toString would throw.
            case 0:
                if (event.getData() == null) {
                    break;
                }
                String json = event.getData().toString();
                getView().onPreview(json);
                Logger.log("==preview==", "===============preview=================\n" + event.getData().toString());
                break;
            case 20003:
                // A null ServiceBaseInfo is dropped without notifying the view.
                ServiceBaseInfo baseInfo = (ServiceBaseInfo) event.getData();
                if (baseInfo != null) {
                    getView().onBaseInfoLoaded(baseInfo);
                }
                break;
        }
    }
}
