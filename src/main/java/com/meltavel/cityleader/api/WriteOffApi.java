package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.Callback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WriteOffInfo;

public class WriteOffApi extends BaseApi {
    /**
     * Posts the bean directly; no needEncrypt.
     */
    public static void submitWriteOff(WriteOffInfo info, Callback callBack) {
        postToServer(info, callBack, 2);
    }

    /**
     * The PageInfo object itself is the body, not pageInfo.toMap() as in the other paged calls.
     */
    public static void loadWriteOffRecords(PageInfo pageInfo, Callback callBack) {
        postToServer(pageInfo, callBack, 2);
    }
}
