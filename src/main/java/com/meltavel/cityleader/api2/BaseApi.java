/*
 * Base for the feature request classes. It holds one view listener and builds DecryptCallback
 * objects bound to it, each tagged with an integer request id. Subclasses hand these callbacks to
 * the static request senders.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.LocalStorageInfo;

import java.lang.reflect.Type;

public class BaseApi {

    protected IViewCallBack callback;

    public BaseApi(IViewCallBack callback) {
        this.callback = callback;
    }

    public LocalStorageInfo getLocalStorage() {
        // Reads the field from the application singleton on every call, so any later replacement
        // of it is seen here.
        return ClApplication.getInstance().localStorageInfo;
    }

    public DecryptCallback newRequest(int requestId) {
        return new DecryptCallback().init(callback, requestId);
    }

    public DecryptCallback newRequest(Class responseClazz, int requestId) {
        return new DecryptCallback(responseClazz).init(callback, requestId);
    }

    /**
     * Use this overload for generic response shapes that a Class cannot express.
     */
    public DecryptCallback newRequest(Type responseType, int requestId) {
        return new DecryptCallback(responseType).init(callback, requestId);
    }

}
