/*
 * Order detail callbacks: the loaded detail, a generated QR bitmap and the cancel outcome, plus
 * the inherited pay-again callback.
 */
package com.meltavel.cityleader.mvp.view;

import android.graphics.Bitmap;

import com.meltavel.cityleader.bean.OrderVTwo;

public interface OrderDetailView extends PayAgainView {
    void onDetailLoaded(OrderVTwo orderDetailInfo);
    void onQRCodeCreated(Bitmap bitmap);
    void onCancel(boolean isCanceled, String message);
}
