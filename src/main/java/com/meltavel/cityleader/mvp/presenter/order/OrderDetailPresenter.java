/*
 * Adds loading, cancelling and QR-code creation for one order to the pay-again calls.
 */
package com.meltavel.cityleader.mvp.presenter.order;

public interface OrderDetailPresenter extends PayAgainPresenter {

    void getOrderDetail(long orderId);

    void cancelOrder(long id);

    void createQRCode(String writeOffCode);
}
