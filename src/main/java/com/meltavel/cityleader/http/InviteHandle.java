/*
 * Fetches invite-for-points info by posting an empty map to gateway/v2.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;

/**
 * 邀请得积分接口
 */

public class InviteHandle extends BaseHandle {
    public static void getInviteInfo(DecryptCallback callback){
        postToServer(callback,2);
    }
}
