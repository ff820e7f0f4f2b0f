// Stand-in for the old WeChat SDK's BaseResp (not rebuilt): the common part of WeChat's answers, read back from
// the extras WeChat starts the app's callback activity with.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;

    /**
     * Only ERR_OK is defined here; the WeChat SDK also defines failure codes such as
     * ERR_USER_CANCEL.
     */
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_err_code", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_err_code");
    }
}
