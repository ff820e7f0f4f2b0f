/*
 * Two ticket write-off requests: writeTicketOff posts a WriteOffInfo, and writeTicketList posts a
 * PageInfo for the write-off record list. Both go through postToServer with the extra argument 2
 * and without calling needEncrypt().
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.WriteOffInfo;

public class VerificationHandle extends BaseHandle {

    /***
     * 销票
     * @param writeOffInfo
     * @param callBack
     */
    public static void writeTicketOff(WriteOffInfo writeOffInfo, DecryptCallback callBack) {
        postToServer(writeOffInfo, callBack, 2);
    }


    /**
     * 获取核销记录列表
     * @param pageInfo
     * @param callBack
     */
    public static void writeTicketList(PageInfo pageInfo, DecryptCallback callBack) {
        postToServer(pageInfo, callBack, 2);
    }
}
