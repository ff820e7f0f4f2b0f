/*
 * Each method passes its argument through with a request from newRequest that names the result
 * class, so a submission comes back as WriteOffResponseInfo and a page of records as
 * WriteOffListInfo.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WriteOffInfo;
import com.meltavel.cityleader.bean.WriteOffListInfo;
import com.meltavel.cityleader.bean.WriteOffResponseInfo;

/**
 * Thin wrapper over com.meltavel.cityleader.api.WriteOffApi. Results go to the constructor's
 * listener with codes 120001 and 120003.
 */
public class WriteOffApi extends BaseApi {
    public WriteOffApi(IViewCallBack mCallback) {
        super(mCallback);
    }

    /**
     * 提交核销数据
     */
    public void writeOff(WriteOffInfo input){
        com.meltavel.cityleader.api.WriteOffApi.submitWriteOff(input
                ,newRequest(WriteOffResponseInfo.class,120003));
    }

    public void loadWriteOffList(PageInfo pageInfo) {
        // pageInfo is forwarded unchanged; paging state stays with the caller.
        com.meltavel.cityleader.api.WriteOffApi.loadWriteOffRecords(pageInfo
                ,newRequest(WriteOffListInfo.class, 120001));
    }
}
