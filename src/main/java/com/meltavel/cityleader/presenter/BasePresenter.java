/*
 * Base for presenters: it keeps the view callback given at construction and offers buildCallback
 * overloads. These create a DecryptCallback with no type, with a Class or with a reflective Type,
 * and bind each one through init to that callback and a request code. getLocalStorageInfo reads
 * LocalStorageInfo from the application singleton.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.LocalStorageInfo;

import java.lang.reflect.Type;

/**
 * p层基类
 */
public class BasePresenter {
    protected IViewCallBack callback;

    public BasePresenter(IViewCallBack viewCallBack) {
        this.callback = viewCallBack;
    }

    //本地存储对象
    public LocalStorageInfo getLocalStorageInfo() {
        return ClApplication.getInstance().localStorageInfo;
    }

    public DecryptCallback buildCallback(int requestCode) {
        return new DecryptCallback().init(callback, requestCode);
    }

    public DecryptCallback buildCallback(Class classzz, int requestCode) {
        return new DecryptCallback(classzz).init(callback, requestCode);
    }

    public DecryptCallback buildCallback(Type type, int requestCode) {
        return new DecryptCallback(type).init(callback, requestCode);
    }
}
