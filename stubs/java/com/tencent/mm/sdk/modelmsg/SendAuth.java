// Stand-in for the old WeChat SDK's SendAuth (not rebuilt): the sign-in request, which is never answered here, and
// the answer's form, which only Launch's `wxauth:` plays.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }
    }

    public static class Resp extends BaseResp {
        public static final int COMMAND_SENDAUTH = 1;

        public String code;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("wx_command", COMMAND_SENDAUTH);
            bundle.putString("wx_auth_code", code);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wx_auth_code");
        }
    }
}
