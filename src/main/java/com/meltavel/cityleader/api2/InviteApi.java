/*
 * Fetches invite data through VersionTwoApi, parses the reply as InviteInfo and reports it to the
 * constructor's listener as request 60008.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.api.VersionTwoApi;
import com.meltavel.cityleader.bean.InviteInfo;

public class InviteApi extends BaseApi {

    public InviteApi(IViewCallBack callback) {
        super(callback);
    }

    public void fetchInvite() {
        VersionTwoApi.sendVersionTwo(newRequest(InviteInfo.class, 60008));
    }

}
