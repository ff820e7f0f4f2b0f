/*
 * Backs the order-detail screen. It loads one order's detail, cancels an order, and renders its
 * write-off code as a QR bitmap, on top of the pay-again handling it inherits. Network replies
 * come back through onSuccess and onError. Those methods call the parent first, so
 * PayAgainPresenterImpl still handles its own codes. Then they route 30006 to onDetailLoaded and
 * 30030 to onCancel. QR creation does not touch the network: the bitmap is built on an io thread
 * and handed to the view on the main thread.
 */
package com.meltavel.cityleader.mvp.presenter.order;

import android.graphics.Bitmap;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.bean.OrderVTwo;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.api2.OrderApi;
import com.meltavel.cityleader.mvp.view.OrderDetailView;
import com.meltavel.cityleader.util.QrCodeUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenterImpl extends PayAgainPresenterImpl<OrderDetailView> implements OrderDetailPresenter {

    /**
     * This field hides PayAgainPresenterImpl's field of the same name. payAgain and groupPayAgain
     * still use the parent's instance, while cancelOrder uses this one; both report to this
     * presenter.
     */
    ServiceApi httpServicePresenter = new ServiceApi(this);
    OrderApi orderPresenter = new OrderApi(this);

    public OrderDetailPresenterImpl(OrderDetailView paymentView) {
        super(paymentView);
    }

    @Override
    public void onSuccess(ResponseResult data) {
        // Parent first, so pay-again codes 30102 and 180204 reach onPayAgain before this switch
        // ignores them.
        super.onSuccess(data);
        OrderVTwo result;
        switch (data.getRequestCode()) {
            case 30006:
                result = (OrderVTwo) data.getData();
                getView().onDetailLoaded(result);
                break;
            case 30030:
                // Success passes true plus the server message; the error path below passes false
                // with its message, so onCancel always receives a message to show.
                getView().onCancel(true, data.getMessage());
                break;
        }
    }

    @Override
    public void onError(ResponseResult data) {
        super.onError(data);
        switch (data.getRequestCode()) {
            case 30006:
                getView().onDetailLoaded(null);
                break;
            case 30030:
                getView().onCancel(false, data.getMessage());
                break;
        }
    }

    @Override
    public void getOrderDetail(long orderId) {
        orderPresenter.fetchOrderDetail(orderId);
    }

    @Override
    public void createQRCode(String writeOffCode) {
        // The QR content is the code with a "writeOff:" prefix; for example, "AB12" is encoded as
        // "writeOff:AB12".
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                new QrCodeUtil();
                subscriber.onNext(QrCodeUtil.createQrCode(("writeOff:" + writeOffCode)));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BitmapSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        getView().onQRCodeCreated((bitmap));
                    }
                });
    }

    @Override
    public void cancelOrder(long orderId) {
        // The cancel reply is routed by code 30030 to onCancel in both handlers above.
        httpServicePresenter.fetchOrderStatus(orderId);
    }
}
