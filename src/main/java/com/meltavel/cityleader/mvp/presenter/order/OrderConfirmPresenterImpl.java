/*
 * Drives the order-confirmation screen. It first loads an order to confirm, then submits it, for
 * either a normal order or a group order. Requests go out through one ServiceApi that reports back
 * to this presenter. onSuccess and onError route replies by request code: 30100 and 30101 are for
 * normal orders. For group orders there are two codes per step, handled identically, so either API
 * variant reaches the view through the same callbacks. On any failure the view receives null.
 * Submit failures also show the server message as a toast.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.mvp.bean.order.CreateGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.CreateOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsInfo;
import com.meltavel.cityleader.mvp.presenter.MVPPresenterImpl;
import com.meltavel.cityleader.mvp.view.OrderConfirmView;

public class OrderConfirmPresenterImpl extends MVPPresenterImpl<OrderConfirmView> implements OrderConfirmPresenter {

    /**
     * Created with this presenter as listener, so every request below comes back through onSuccess
     * or onError.
     */
    ServiceApi servicePresenter = new ServiceApi(this);

    public OrderConfirmPresenterImpl(OrderConfirmView paymentView) {
        super(paymentView);
    }

    @Override
    public void onSuccess(ResponseResult data) {
        super.onSuccess(data);
        // Declared before the switch because all case labels share one scope; orderInfo and
        // submitOrderInfo are each reused by two cases.
        CreateOrderInfo result;
        SubmitOrderInfo info;
        CreateGroupOrderInfo orderInfo;
        SubmitOrderInfo submitOrderInfo;
        switch (data.getRequestCode()) {
            case 30100:
                result = (CreateOrderInfo) data.getData();
                // Only this case checks for null. A successful 30100 reply with no data produces
                // no view call at all, while the other cases pass null on.
                if (result != null) {
                    getView().onOrderInfoLoaded(result);
                }
                break;
            case 30101:
                info = (SubmitOrderInfo) data.getData();
                getView().onSubmitOrderInfoLoaded(info);
                break;
            // 180101 and 180103 both deliver CreateGroupOrderInfo, and 180102 and 180104 both
            // deliver SubmitOrderInfo, so the view cannot tell which variant answered.
            case 180101:
                orderInfo = (CreateGroupOrderInfo) data.getData();
                getView().onGroupInfoLoaded(orderInfo);
                break;
            case 180102:
                submitOrderInfo = (SubmitOrderInfo) data.getData();
                getView().onSubmitGroupOrderInfoLoaded(submitOrderInfo);
                break;
            case 180103:
                orderInfo = (CreateGroupOrderInfo) data.getData();
                getView().onGroupInfoLoaded(orderInfo);
                break;
            case 180104:
                submitOrderInfo = (SubmitOrderInfo) data.getData();
                getView().onSubmitGroupOrderInfoLoaded(submitOrderInfo);
                break;
        }
    }

    @Override
    public void onError(ResponseResult data) {
        super.onError(data);
        switch (data.getRequestCode()) {
            // Load failures only clear the view with null. Submit failures below also show
            // data.getMessage() as a toast.
            case 30100:
                getView().onOrderInfoLoaded(null);
                break;
            case 30101:
                getView().onSubmitOrderInfoLoaded(null);
                getView().showToast(data.getMessage());
                break;
            case 180101:
                getView().onGroupInfoLoaded(null);
                break;
            case 180102:
                getView().onSubmitGroupOrderInfoLoaded(null);
                getView().showToast(data.getMessage());
                break;
            case 180103:
                getView().onGroupInfoLoaded(null);
                break;
            case 180104:
                getView().onSubmitGroupOrderInfoLoaded(null);
                getView().showToast(data.getMessage());
                break;
        }
    }

    @Override
    public void getOrderInfo(String hexId) {
        servicePresenter.createOrder(hexId);
    }

    @Override
    public void SubmitOrder(SubmitParamsInfo info) {
        servicePresenter.submitOrder(info);
    }

    @Override
    public void getGroupOrder(boolean isV1, String hexId) {
        // The flag only picks the endpoint; either reply ends in onGroupInfoLoaded.
        if (isV1) {
            servicePresenter.createGroupOrder(hexId);
        } else {
            servicePresenter.createGroupOrderV2(hexId);
        }
    }

    @Override
    public void SubmitGroupOrder(boolean isV1, SubmitParamsGroupOrderInfo info) {
        if (isV1) {
            servicePresenter.submitGroupOrder(info);
        } else {
            servicePresenter.submitGroupOrderV2(info);
        }
    }
}
