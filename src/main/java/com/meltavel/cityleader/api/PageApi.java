/*
 * Sends the given page bean to gateway/v2, serialized by Gson into a single _data parameter.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;

public class PageApi extends BaseApi {

    public static void sendPage(PageInfo pageInfo, DecryptCallback callback) {
        postToServer(pageInfo, callback, 2);
    }

}
