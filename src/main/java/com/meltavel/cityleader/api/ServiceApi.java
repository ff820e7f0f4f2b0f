/*
 * Forwards service requests to gateway/v2 through BaseApi. sendVersionTwo and postVersionTwo post
 * an empty map, and every other method serializes its bean into the _data parameter. sendPage,
 * postPage and postPageV2 send identical requests for the same PageInfo.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.MsgPayCommitInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.SendCommitInfo;
import com.meltavel.cityleader.ui.marketingtools.ResearchDialog;

public class ServiceApi extends BaseApi {

    public static void sendVersionTwo(DecryptCallback callback) {
        postToServer(callback, 2);

    }

    /**
     * Signed headers come from compareUrlHeader, so a needEncrypt call placed just before any of
     * these methods applies to it.
     */
    public static void sendCommit(SendCommitInfo commitInfo, DecryptCallback callback) {
        postToServer(commitInfo, callback, 2);
    }


    public static void postVersionTwo(DecryptCallback callback) {
        postToServer(callback, 2);
    }

    public static void sendMsgPay(MsgPayCommitInfo commitInfo, DecryptCallback callback) {
        postToServer(commitInfo, callback, 2);
    }

    public static void sendPage(PageInfo pageInfo, DecryptCallback callback) {
        postToServer(pageInfo, callback, 2);
    }

    public static void postPage(PageInfo pageInfo, DecryptCallback callback) {
        postToServer(pageInfo, callback, 2);
    }

    /**
     * The research page bean is a nested type of ResearchDialog and is serialized like the others.
     */
    public static void sendResearch(ResearchDialog.ResearchPageInfo researchPageInfo, DecryptCallback callback) {
        postToServer(researchPageInfo, callback, 2);
    }

    public static void postPageV2(PageInfo info, DecryptCallback callback) {
        postToServer(info, callback, 2);
    }

}
