/*
 * Loads the payment-success details of a group order and passes them to GroupOrderPayResultView.
 * getGroupSuccessInfo starts the request through a ServiceApi built with this presenter as its
 * listener. The reply therefore comes back through onSuccess or onError. Both handlers act only on
 * request code 180205, and the view receives either the loaded info or null.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.mvp.bean.order.GroupOrderSuccessInfo;
import com.meltavel.cityleader.mvp.presenter.MVPPresenterImpl;
import com.meltavel.cityleader.mvp.view.GroupOrderPayResultView;

public class GroupOrderPayResultPresenterImpl extends MVPPresenterImpl<GroupOrderPayResultView>
        implements GroupOrderPayResultPresenter {

    /**
     * Built with this presenter as listener, so its replies come back to the onSuccess and onError
     * overrides below.
     */
    ServiceApi httpServicePresenter = new ServiceApi(this);

    public GroupOrderPayResultPresenterImpl(GroupOrderPayResultView paymentView) {
        super(paymentView);
    }

    @Override
    public void onSuccess(ResponseResult data) {
        super.onSuccess(data);
        // The super call runs first for every reply; any code other than 180205 falls through the
        // switch untouched.
        switch (data.getRequestCode()) {
            case 180205:
                GroupOrderSuccessInfo successInfo = (GroupOrderSuccessInfo) data.getData();
                getView().onSuccessInfoLoaded(successInfo);
                break;
        }
    }

    @Override
    public void onError(ResponseResult data) {
        super.onError(data);
        switch (data.getRequestCode()) {
            case 180205:
                // On failure the view gets null instead of an error, so onSuccessInfoLoaded must
                // accept null.
                getView().onSuccessInfoLoaded(null);
                break;
        }
    }

    @Override
    public void getGroupSuccessInfo(String orderNo) {
        httpServicePresenter.fetchGroupOrderSuccess(orderNo);
    }
}
