/*
 * Requests one page of fans using PageInfo paging, parses the reply as FansListInfo and reports it
 * to the constructor's listener as request 60007.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.api.PageApi;
import com.meltavel.cityleader.bean.FansListInfo;
import com.meltavel.cityleader.bean.PageInfo;

public class FansApi extends BaseApi {

    public FansApi(IViewCallBack callback) {
        super(callback);
    }

    public void listFans(PageInfo page) {
        PageApi.sendPage(page, newRequest(FansListInfo.class, 60007));
    }

}
