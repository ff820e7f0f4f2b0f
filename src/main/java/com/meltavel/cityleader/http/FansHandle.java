/*
 * Requests the paged visitor and follower list: the PageInfo goes as Gson JSON in _data to
 * gateway/v2.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.meltavel.cityleader.bean.PageInfo;

/**
 * 访客接口类
 */

public class FansHandle extends BaseHandle {

    /**
     * 获取访客（关注粉丝分页服务）
     * @param pageInfo
     */
    public static void getFansPage(PageInfo pageInfo,DecryptCallback callback){
       postToServer(pageInfo,callback,2);
    }
}
