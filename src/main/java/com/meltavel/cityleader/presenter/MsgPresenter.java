/*
 * Presenter for SMS features: base info, sending, recharge info, payment jump info, recharge
 * history, push records, research send history and a product list. Each method forwards its
 * argument to one MsgHandle call, together with a buildCallback made from a response class and a
 * fixed request code. Every callback is bound to the same view callback, so the request code is
 * what separates the replies.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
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
import com.meltavel.cityleader.http.MsgHandle;
import com.meltavel.cityleader.ui.marketingtools.ResearchDialog;

public class MsgPresenter extends BasePresenter {

    public MsgPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /**
     * 获取新增短信的基本信息
     */
    public void getMsgBaseInfo() {
        MsgHandle.getMsgBaseInfo(buildCallback(MsgBaseInfo.class, 170001));
    }

    /**
     * 提交短信发送信息
     *
     * @param bean
     */
    public void sendMsgInfo(SendCommitInfo bean) {
        // Sending expects a SendMsgResponse under request code 170002; the SendCommitInfo bean is
        // passed through unchanged.
        MsgHandle.sendMsgInfo(bean, buildCallback(SendMsgResponse.class, 170002));
    }

    /**
     * 获取短信充值信息
     */
    public void getMsgRechargeInfo() {
        MsgHandle.getRechargeMsgInfo(buildCallback(RechargeResponse.class, 170005));
    }

    /**
     * 获取微信支付的跳转信息
     * @param bean
     */
    public void getPayInfo(MsgPayCommitInfo bean) {
        MsgHandle.getPayInfo(bean,
                buildCallback(MsgPayWechatResponse.class, 170006));
    }

    /**
     * 获取短信充值记录
     * @param bean
     */
    public void getMsgRechargeRecord(PageInfo bean) {
        MsgHandle.getMsgRechargeRecord(bean,
                buildCallback(RechargeRecordResp.class, 170008));
    }

    /**
     * 计划服务 发送列表
     * @param pageInfo
     */
    public  void getMsgPushInfo(PageInfo pageInfo){
        MsgHandle.getMsgPushInfo(pageInfo, buildCallback(PushRecordInfoResp.class, 170007));
    }


    /**
     * 获取市场调查的发送历史
     * @param pageInfo
     */
    public void getMsgPushResearchInfo(ResearchDialog.ResearchPageInfo pageInfo){
        // This call and getMsgPushInfo both use PushRecordInfoResp and request code 170007, so a
        // view that starts both cannot tell the replies apart by code.
        MsgHandle.getMsgResearchPushInfo(pageInfo, buildCallback(PushRecordInfoResp.class, 170007));
    }

    /**
     * 获取产品列表
     * @param pageInfo
     */
    public void getProjectMinList(PageInfo pageInfo){
        // Request code 20024 lies outside the 170xxx codes used by the rest of this class.
        MsgHandle.getProjectMinList(pageInfo,buildCallback(ServiceListInfo.class,20024));
    }



}
