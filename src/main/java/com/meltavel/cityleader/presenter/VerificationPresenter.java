/*
 * Sends ticket write-off requests and fetches paged write-off history through VerificationHandle,
 * each wrapped by buildCallback with the response type the reply is parsed into and a request code
 * (120003 for a write-off, 120001 for the list) that marks which call answered.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WriteOffInfo;
import com.meltavel.cityleader.bean.WriteOffListInfo;
import com.meltavel.cityleader.bean.WriteOffResponseInfo;
import com.meltavel.cityleader.http.VerificationHandle;

public class VerificationPresenter extends BasePresenter {

    public VerificationPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    public void WriteOffTicketPresenter(WriteOffInfo info) {
        VerificationHandle.writeTicketOff(info, buildCallback(WriteOffResponseInfo.class,
                120003));
    }

    public void WriteOffListPresenter(PageInfo page) {
        VerificationHandle.writeTicketList(page, buildCallback(WriteOffListInfo.class,
                120001));
    }



}
