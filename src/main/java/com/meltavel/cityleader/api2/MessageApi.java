/*
 * Sends the message-marketing requests: base info, sending, recharge info and records, payment,
 * push records, research answers and the product list. Each one goes through a static method of
 * com.meltavel.cityleader.api.ServiceApi. Its callback comes from newRequest, bound to this
 * instance's listener with a fixed request id.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.api.ServiceApi;
import com.meltavel.cityleader.bean.MsgBaseInfo;
import com.meltavel.cityleader.bean.MsgPayCommitInfo;
import com.meltavel.cityleader.bean.MsgPayWechatResponse;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.PushRecordInfoResp;
import com.meltavel.cityleader.bean.RechargeRecordResp;
import com.meltavel.cityleader.bean.RechargeResponse;
import com.meltavel.cityleader.bean.SendCommitInfo;
import com.meltavel.cityleader.bean.SendMsgResponse;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.ui.marketingtools.ResearchDialog;

public class MessageApi extends BaseApi {

    public MessageApi(IViewCallBack callback) {
        super(callback);
    }

    public void fetchMsgBase() {
        // Here ServiceApi is the imported com.meltavel.cityleader.api.ServiceApi, because a
        // single-type import shadows this package's own ServiceApi class.
        ServiceApi.sendVersionTwo(newRequest(MsgBaseInfo.class, 170001));
    }

    public void sendMessage(SendCommitInfo commitInfo) {
        ServiceApi.sendCommit(commitInfo, newRequest(SendMsgResponse.class, 170002));
    }

    public void fetchRechargeInfo() {
        ServiceApi.postVersionTwo(newRequest(RechargeResponse.class, 170005));
    }

    public void payMessage(MsgPayCommitInfo info) {
        ServiceApi.sendMsgPay(info, newRequest(MsgPayWechatResponse.class, 170006));
    }

    public void fetchRechargeRecords(PageInfo page) {
        ServiceApi.sendPage(page, newRequest(RechargeRecordResp.class, 170008));
    }

    public void fetchPushRecords(PageInfo page) {
        ServiceApi.postPage(page, newRequest(PushRecordInfoResp.class, 170007));
    }

    public void sendResearch(ResearchDialog.ResearchPageInfo info) {
        // Uses the same response type and id 170007 as fetchPushRecords, so a reply under 170007
        // is parsed into the same shape whichever of the two calls sent it.
        ServiceApi.sendResearch(info, newRequest(PushRecordInfoResp.class, 170007));
    }

    /**
     * 获取消息营销的最新产品
     */
    public void fetchMessageServices(PageInfo pageInfo) {
        ServiceApi.postPageV2(pageInfo, newRequest(ServiceListInfo.class, 20024));
    }

}
