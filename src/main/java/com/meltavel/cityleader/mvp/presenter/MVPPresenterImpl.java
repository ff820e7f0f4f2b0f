package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;

/**
 * Base presenter that holds the view and implements IViewCallBack with empty handlers; subclasses
 * override what they need.
 */
public class MVPPresenterImpl<T> implements IViewCallBack, MVPPresenter {
    T view;

    protected T getView() {
        return view;
    }

    /**
     * The view is kept for the presenter's whole lifetime and is never cleared.
     */
    public MVPPresenterImpl(T view) {
        this.view = view;
    }

    @Override
    public void onProcess(int code) {

    }

    @Override
    public void onSuccess(ResponseResult event) {

    }

    @Override
    public void onError(ResponseResult event) {

    }

    public void onCancel(int eventCode) {

    }

    @Override
    public void onComplete() {

    }
}
