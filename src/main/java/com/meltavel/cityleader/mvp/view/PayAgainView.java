/*
 * Single callback delivering the submitted order info from a repeat payment.
 */
package com.meltavel.cityleader.mvp.view;

import com.meltavel.cityleader.mvp.bean.order.SubmitOrderInfo;

public interface PayAgainView extends MVPView {
    void onPayAgain(SubmitOrderInfo res);
}
