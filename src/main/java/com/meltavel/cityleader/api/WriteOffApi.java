/*
 * Submits a write-off bean and loads pages of write-off records, posting each through BaseApi's
 * postToServer with the trailing 2.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WriteOffInfo;

public class WriteOffApi extends BaseApi {
    public static void submitWriteOff(WriteOffInfo info, DecryptCallback callBack) {
        postToServer(info, callBack, 2);
    }

    public static void loadWriteOffRecords(PageInfo pageInfo, DecryptCallback callBack) {
        // The PageInfo object itself is the body here, not pageInfo.toMap() as in the paged calls
        // of ServiceApi2.
        postToServer(pageInfo, callBack, 2);
    }
}
