/*
 * Declares the single call that loads a group order's payment-success details by order number.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import com.meltavel.cityleader.mvp.presenter.MVPPresenter;

public interface GroupOrderPayResultPresenter extends MVPPresenter {
    void getGroupSuccessInfo(String orderNo);
}
