/*
 * Declares re-payment of an existing normal order or group order by order number and pay type.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import com.meltavel.cityleader.mvp.presenter.MVPPresenter;

public interface PayAgainPresenter extends MVPPresenter {

    void payAgain(String orderNo, String payType);

    void groupPayAgain(String orderNo, String payType);
}
