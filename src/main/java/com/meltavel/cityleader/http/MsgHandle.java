/*
 * Groups the SMS requests, from base info and sending to recharge, payment, push records and list
 * lookups. Every method posts to gateway/v2, beans as Gson JSON in _data and calls without input
 * as an empty map.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.MsgPayCommitInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SendCommitInfo;
import com.meltavel.cityleader.ui.marketingtools.ResearchDialog;

/**
 * 短信接口
 */

public class MsgHandle extends BaseHandle {
    public static void getMsgBaseInfo(DecryptCallback callback){
        postToServer(callback,2);
    }

    /**
     * 发送短信信息
     * @param commitBean
     * @param callback
     */
    public static void sendMsgInfo(SendCommitInfo commitBean,DecryptCallback callback){
        postToServer(commitBean,callback,2);
    }
    /**
     * 获取短信充值信息
     */
    public static void getRechargeMsgInfo(DecryptCallback callback){
        // Same request as getMsgBaseInfo, an empty map to gateway/v2; only the callback's
        // requestCode, sent as the code header, tells them apart.
        postToServer(callback,2);
    }

    /**
     *获取短信支付信息
     * @param info
     */
    public static void getPayInfo(MsgPayCommitInfo info,DecryptCallback callback){
        postToServer(info,callback,2);
    }

    /**
     * 获取短信充值记录
     * @param info
     * @param callback
     */
    public static void getMsgRechargeRecord(PageInfo info,DecryptCallback callback){
        postToServer(info,callback,2);
    }

    /**
     * 获取推送记录
     */
    public static void getMsgPushInfo(PageInfo pageInfo, DecryptCallback callback){
        postToServer(pageInfo,callback,2);
    }

    /**
     * 获取问卷调查推送列表
     */

    public static void getMsgResearchPushInfo(ResearchDialog.ResearchPageInfo pageInfo,DecryptCallback callback){
        // The page bean is a nested ResearchDialog type, serialized like PageInfo into _data.
        postToServer(pageInfo,callback,2);
    }

    /**
     * 获取当前项目列表
     */
    public static void getProjectMinList(PageInfo pageInfo,DecryptCallback callback){
        postToServer(pageInfo,callback,2);
    }

}
