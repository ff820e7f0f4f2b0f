// Stand-in for the old WeChat SDK's SendAuth (not rebuilt): the sign-in request; it is never answered here.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }
    }
}
