/*
 * Submits share statistics: the ShareStaticsInfo bean goes as Gson JSON in the _data field to
 * gateway/v2.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.ShareStaticsInfo;

/**
 *
 * 发送统计的接口
 */

public class StatisticsHandle extends BaseHandle {
    /**
     * 提交数据
     *
     * @param shareStaticsInfo
     * @param callback
     */
    public static void shareStatisticsService(ShareStaticsInfo shareStaticsInfo, DecryptCallback callback) {
        postToServer(shareStaticsInfo, callback, 2);
    }
}
