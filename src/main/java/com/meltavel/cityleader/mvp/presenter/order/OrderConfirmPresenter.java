/*
 * Declares the order-confirmation calls: load and submit a normal order by hexId, or a group
 * order, where isV1 picks between two request variants.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import com.meltavel.cityleader.mvp.bean.order.SubmitParamsGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitParamsInfo;
import com.meltavel.cityleader.mvp.presenter.MVPPresenter;

public interface OrderConfirmPresenter extends MVPPresenter {
    void getOrderInfo(String hexId);

    void SubmitOrder(SubmitParamsInfo info);

    void getGroupOrder(boolean isV1, String hexId);

    /**
     * isV1 must match the flag used in getGroupOrder for the same order.
     */
    void SubmitGroupOrder(boolean isV1, SubmitParamsGroupOrderInfo info);
}
