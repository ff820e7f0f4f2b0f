package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.callback.HttpCallBack;

/**
 * Uses the raw BasePresenterImpl type, so the view field stays null and only the callback is set.
 */
public class GroupShareSettingPresenterImpl extends BasePresenterImpl implements GroupShareSettingPresenter{
    public GroupShareSettingPresenterImpl(HttpCallBack callBack) {
        super(callBack);
    }
}
