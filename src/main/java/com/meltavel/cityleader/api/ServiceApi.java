package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.ResultCallback;
import com.meltavel.cityleader.bean.MsgPayCommitInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SendCommitInfo;
import com.meltavel.cityleader.ui.marketingtools.ResearchDialog;

/**
 * Every call here goes to the v2 gateway, posting the object as "_data" JSON or an empty body.
 */
public class ServiceApi extends BaseApi {

    public static void sendVersionTwo(ResultCallback callback) {
        postToServer(callback, 2);

    }

    public static void sendCommit(SendCommitInfo commitInfo, ResultCallback callback) {
        postToServer(commitInfo, callback, 2);
    }


    public static void postVersionTwo(ResultCallback callback) {
        postToServer(callback, 2);
    }

    public static void sendMsgPay(MsgPayCommitInfo commitInfo, ResultCallback callback) {
        postToServer(commitInfo, callback, 2);
    }

    public static void sendPage(PageInfo pageInfo, ResultCallback callback) {
        postToServer(pageInfo, callback, 2);
    }

    /**
     * Same request as sendPage.
     */
    public static void postPage(PageInfo pageInfo, ResultCallback callback) {
        postToServer(pageInfo, callback, 2);
    }

    public static void sendResearch(ResearchDialog.ResearchPageInfo researchPageInfo, ResultCallback callback) {
        postToServer(researchPageInfo, callback, 2);
    }

    /**
     * Same request as sendPage.
     */
    public static void postPageV2(PageInfo info, ResultCallback callback) {
        postToServer(info, callback, 2);
    }

}
