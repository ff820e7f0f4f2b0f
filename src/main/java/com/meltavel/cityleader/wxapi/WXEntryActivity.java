/*
 * Receives WeChat's result Intent, lets the SDK dispatch it to onReq or onResp, and closes at
 * once; only a successful sign-in answer leaves this screen, as an EventBus post.
 */
package com.meltavel.cityleader.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.meltavel.cityleader.bean.event.WXGaveEvent;
import com.meltavel.cityleader.ui.share.ImageShareHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen: hands the code of a successful sign-in answer on as WXGaveEvent (to the login screen
 * or the account settings) and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ImageShareHelper.appId, false).handleIntent(getIntent(), this);
        // The screen shows nothing of its own, so it finishes right after handing the Intent over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, refused or non-auth answers post nothing, so subscribers simply get no event.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WXGaveEvent event = new WXGaveEvent();
            event.code = ((SendAuth.Resp) resp).code;
            EventBus.getDefault().post(event);
        }
    }
}
