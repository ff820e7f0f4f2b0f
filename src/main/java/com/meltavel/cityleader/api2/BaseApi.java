package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.ResultCallback;
import com.cyvolix.okHttpUtils.listener.RequestListener;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.LocalStorageInfo;

import java.lang.reflect.Type;

/**
 * Base for the api2 classes: holds the listener that every request created here reports to.
 */
public class BaseApi {

    protected RequestListener callback;

    public BaseApi(RequestListener callback) {
        this.callback = callback;
    }

    public LocalStorageInfo getLocalStorage() {
        return ClApplication.getInstance().localStorageInfo;
    }

    /**
     * Builds a callback with no response type, tagged with requestId.
     */
    public ResultCallback newRequest(int requestId) {
        return new ResultCallback().init(callback, requestId);
    }

    /**
     * Use the Type overload for generic responses such as maps or lists.
     */
    public ResultCallback newRequest(Class responseClazz, int requestId) {
        return new ResultCallback(responseClazz).init(callback, requestId);
    }

    public ResultCallback newRequest(Type responseType, int requestId) {
        return new ResultCallback(responseType).init(callback, requestId);
    }

}
