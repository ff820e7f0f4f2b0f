/*
 * Generic presenter base that extends BaseApi and keeps a view of type T and an IViewCallBack. The
 * two-argument constructor stores only the view, and the one-argument constructor stores only the
 * callback.
 */
package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.api.BaseApi;

public class BasePresenterImpl<T> extends BaseApi implements BasePresenter {

    T t;
    IViewCallBack callBack;

    public BasePresenterImpl(T view, IViewCallBack callBack) {
        this.t = view;
    }

    public BasePresenterImpl(IViewCallBack callBack) {
        this.callBack = callBack;
    }
}
