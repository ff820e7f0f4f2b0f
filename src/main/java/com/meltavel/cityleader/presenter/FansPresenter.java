/*
 * Presenter that loads the fans list page: getFansPage passes the PageInfo to FansHandle with a
 * callback built from FansListInfo.class and request code 60007, bound to the view callback.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.FansListInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.http.FansHandle;

public class FansPresenter extends BasePresenter {
    public FansPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /***
     * 粉丝列表
     * @param pageInfo
     */
    public void getFansPage(final PageInfo pageInfo) {
        FansHandle.getFansPage(pageInfo, buildCallback(FansListInfo.class, 60007));
    }
}
