// Stand-in for the old WeChat SDK's BaseReq (not rebuilt): the common part of requests sent through IWXAPI.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Lacks the WeChat SDK's abstract getType() and checkArgs().
 */
public abstract class BaseReq {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("wx_transaction", transaction);
    }
}
