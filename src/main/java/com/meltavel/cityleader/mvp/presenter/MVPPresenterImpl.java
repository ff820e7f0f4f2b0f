package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.callback.HttpCallBack;
import com.cyvolix.okHttpUtils.callback.HttpEvent;

/**
 * Base presenter that holds the view and implements HttpCallBack with empty handlers; subclasses
 * override what they need.
 */
public class MVPPresenterImpl<T> implements HttpCallBack, MVPPresenter {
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
    public void onSuccess(HttpEvent event) {

    }

    @Override
    public void onError(HttpEvent event) {

    }

    public void onCancel(int eventCode) {

    }

    @Override
    public void onComplete() {

    }
}
