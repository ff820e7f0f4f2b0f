package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.listener.RequestListener;
import com.meltavel.cityleader.api.MessageToolApi;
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

/**
 * Message tool requests reported to the shared listener.
 */
public class MessageApi extends BaseApi {

    public MessageApi(RequestListener callback) {
        super(callback);
    }

    public void fetchMsgBase() {
        MessageToolApi.sendVersionTwo(newRequest(MsgBaseInfo.class, 170001));
    }

    public void sendMessage(SendCommitInfo commitInfo) {
        MessageToolApi.sendCommit(commitInfo, newRequest(SendMsgResponse.class, 170002));
    }

    public void fetchRechargeInfo() {
        MessageToolApi.postVersionTwo(newRequest(RechargeResponse.class, 170005));
    }

    public void payMessage(MsgPayCommitInfo info) {
        MessageToolApi.sendMsgPay(info, newRequest(MsgPayWechatResponse.class, 170006));
    }

    public void fetchRechargeRecords(PageInfo page) {
        MessageToolApi.sendPage(page, newRequest(RechargeRecordResp.class, 170008));
    }

    public void fetchPushRecords(PageInfo page) {
        // Push records and research both report as 170007 with PushRecordInfoResp, so the listener
        // cannot tell them apart by id.
        MessageToolApi.postPage(page, newRequest(PushRecordInfoResp.class, 170007));
    }

    public void sendResearch(ResearchDialog.ResearchPageInfo info) {
        MessageToolApi.sendResearch(info, newRequest(PushRecordInfoResp.class, 170007));
    }

    /**
     * 获取消息营销的最新产品
     */
    public void fetchMessageServices(PageInfo pageInfo) {
        // Reuses the service list type and id 20024 on the messaging endpoint.
        MessageToolApi.postPageV2(pageInfo, newRequest(ServiceListInfo.class, 20024));
    }

}
