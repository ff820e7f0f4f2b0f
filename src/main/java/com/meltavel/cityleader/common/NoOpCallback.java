package com.meltavel.cityleader.common;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;

/**
 * Implements the view listener with four empty methods, for requests whose progress, result, error
 * and completion should all be ignored.
 */
public class NoOpCallback implements IViewCallBack {

    @Override
    public void onProcess(int process) {}

    @Override
    public void onSuccess(ResponseResult response) {}

    @Override
    public void onError(ResponseResult response) {}

    @Override
    public void onComplete() {}

}
