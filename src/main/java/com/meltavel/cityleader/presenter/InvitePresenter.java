/*
 * Presenter with one request: getInvitePresenter calls InviteHandle.getInviteInfo with a callback
 * built from InviteInfo.class and request code 60008, bound to the view callback given to the
 * constructor.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.InviteInfo;
import com.meltavel.cityleader.http.InviteHandle;

public class InvitePresenter extends BasePresenter {

    public InvitePresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /*****************************************邀请相关**********************************************/
    /**
     * 获取邀请的基础信息,推荐人信息
     */
    public void getInvitePresenter() {
        InviteHandle.getInviteInfo(buildCallback(InviteInfo.class, 60008));
    }
}
