/*
 * Each of the four callbacks has an empty body, so any event a subclass does not override, errors
 * included, is dropped without a trace.
 */
package com.meltavel.cityleader.implement;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;

/**
 * 空实现的回调,只需重写需要监听的接口
 *
 */
public class SimpleCallback implements IViewCallBack {
    @Override
    public void onProcess(int code) {

    }

    @Override
    public void onSuccess(ResponseResult responseResult) {

    }

    @Override
    public void onError(ResponseResult responseResult) {

    }

    @Override
    public void onComplete() {

    }
}
