/*
 * Callbacks for order confirmation: created order and group order info, then submit results, with
 * separate plain and group submit callbacks that share SubmitOrderInfo.
 */
package com.meltavel.cityleader.mvp.view;

import com.meltavel.cityleader.mvp.bean.order.CreateGroupOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.CreateOrderInfo;
import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;

public interface OrderConfirmView extends MVPView {
    void onSubmitOrderInfoLoaded(SubmitOrderInfo submitOrderInfo);

    void onGroupInfoLoaded(CreateGroupOrderInfo bean);

    void onOrderInfoLoaded(CreateOrderInfo bean);

    void onSubmitGroupOrderInfoLoaded(SubmitOrderInfo bean);
}
