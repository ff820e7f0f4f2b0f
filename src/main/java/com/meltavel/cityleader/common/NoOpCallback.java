package com.meltavel.cityleader.common;

import com.cyvolix.okHttpUtils.listener.RequestListener;
import com.cyvolix.okHttpUtils.listener.RequestResult;

/**
 * Listener that ignores every event, for requests whose outcome nobody needs.
 */
public class NoOpCallback implements RequestListener {

    @Override
    public void onProcess(int process) {}

    @Override
    public void onSuccess(RequestResult response) {}

    @Override
    public void onError(RequestResult response) {}

    @Override
    public void onComplete() {}

}
