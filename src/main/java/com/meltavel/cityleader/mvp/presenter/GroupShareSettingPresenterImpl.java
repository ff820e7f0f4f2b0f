/*
 * Group share settings presenter that only passes its IViewCallBack to BasePresenterImpl.
 */
package com.meltavel.cityleader.mvp.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;

public class GroupShareSettingPresenterImpl extends BasePresenterImpl implements GroupShareSettingPresenter{
    public GroupShareSettingPresenterImpl(IViewCallBack callBack) {
        super(callBack);
    }
}
