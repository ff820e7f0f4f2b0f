/*
 * Re-submits payment for an existing order, for normal and group orders alike, and reports the
 * result to any PayAgainView. The type parameter lets subclasses with richer views, such as the
 * order-detail presenter, inherit this handling. Replies come back through onSuccess and onError.
 * Codes 30102 and 180204 both end in onPayAgain, with the result on success or null on failure.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;
import com.meltavel.cityleader.mvp.presenter.MVPPresenterImpl;
import com.meltavel.cityleader.mvp.view.PayAgainView;

public class PayAgainPresenterImpl<T extends PayAgainView> extends MVPPresenterImpl<T> implements PayAgainPresenter {

    /**
     * This presenter is the listener, so replies come back through the overrides below, including
     * when a subclass triggers them.
     */
    ServiceApi httpServicePresenter = new ServiceApi(this);


    public PayAgainPresenterImpl(T paymentView) {
        super(paymentView);
    }

    @Override
    public void payAgain(String orderNo, String payType) {
        httpServicePresenter.payOrder(orderNo, payType);
    }

    @Override
    public void groupPayAgain(String orderNo, String payType) {
        httpServicePresenter.payGroupOrder(orderNo, payType);
    }

    @Override
    public void onSuccess(ResponseResult data) {
        super.onSuccess(data);
        SubmitOrderInfo result;
        switch (data.getRequestCode()) {
            // The two cases fall through to one handler, so normal and group re-payment give the
            // view the same SubmitOrderInfo callback.
            case 30102:
            case 180204:
                result = (SubmitOrderInfo) data.getData();
                getView().onPayAgain(result);
                break;
        }
    }

    @Override
    public void onError(ResponseResult data) {
        super.onError(data);
        switch (data.getRequestCode()) {
            case 30102:
            case 180204:
                // A failed re-payment gives the view null and no message, unlike order submission
                // in the confirmation presenter.
                getView().onPayAgain(null);
                break;
        }
    }
}
