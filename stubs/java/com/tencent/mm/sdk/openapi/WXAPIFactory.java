// Stand-in for the old WeChat SDK's WXAPIFactory (not rebuilt): hands out an IWXAPI that has no WeChat
// app to talk to — it reports WeChat as not installed and delivers no request (no sign-in, share or payment);
// it reads back a sign-in answer from the intent WeChat would start the app's callback activity with.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored, and every call returns a new handle.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static class NoWeChatApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only sign-in answers reach the handler; the WeChat SDK also delivers share and
            // payment answers.
            if (intent == null || intent.getIntExtra("wx_command", 0) != SendAuth.Resp.COMMAND_SENDAUTH) {
                return false;
            }
            handler.onResp(new SendAuth.Resp(intent.getExtras()));
            return true;
        }
    }
}
