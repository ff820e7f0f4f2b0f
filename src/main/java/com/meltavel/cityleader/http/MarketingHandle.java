/*
 * Both requests go to gateway/v2: the tool link list with an empty map, the questionnaire answers
 * as MarketingCommitInfo JSON in _data.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.MarketingCommitInfo;

/**
 * 营销工具接口类
 */

public class MarketingHandle extends BaseHandle {

    /**
     * 获取营销工具链接列表
     */
    public static void getMarketGuideInfo(DecryptCallback callback) {
        postToServer(callback,2);
    }

    /**
     * 提交问卷调查信息
     * @param callback
     * @param info
     */
    public static void commitMarkInfo(DecryptCallback callback, MarketingCommitInfo info){
        postToServer(info,callback,2);
    }
}
