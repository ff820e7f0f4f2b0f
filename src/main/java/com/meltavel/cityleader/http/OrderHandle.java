/*
 * Order requests: detail and paged list go to gateway/v2, while comment lookup and reply go to
 * gateway because their HashMap<String, Object> picks BaseHandle's v1 map overload. Parameters are
 * built as maps, so nothing is wrapped in _data.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.bean.PageInfo;

import java.util.HashMap;

/**
 * 订单相关接口
 */

public class OrderHandle extends BaseHandle {
    /**
     * 查看订单详情
     */
    public static void getOrderDetail(long orderId, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postToServer(params, callback, 2);
    }

    /**
     * 获取订单分页信息
     */
    public static void getOrdersPage(PageInfo pageInfo, String[] orderStatusTypes,String orderType, DecryptCallback callback) {
        // Starts from PageInfo's paging fields and adds the status array as a single value plus
        // orderType.
        HashMap<String, Object> params = pageInfo.toMap();
        params.put("status", orderStatusTypes);
        params.put("orderType",orderType);
        Logger.error("======orderPage======",params.get("pageSize")+","+params.get("curPage")+",");
        // orderStatusTypes must be non-null here, since its length is read to log each entry.
        for (int i = 0; i < orderStatusTypes.length; i++) {
            Logger.error("index"+i,orderStatusTypes[i]);
        }
        postToServer(params, callback,2);
    }

    /**
     * 根据订单id查询评论
     *
     * @param orderId  订单id
     * @param callback 查询回调
     */
    public static void getCommentByOrderId(long orderId, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Declared HashMap<String, Object>, so this reaches the v1 gateway, not v2.
        postToServer(params, callback);
    }

    /**
     * 回复订单评论
     *
     * @param orderId  订单id
     * @param content 回复内容
     */
    public static void replyComment(long orderId, String content, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("reply", content);
        postToServer(params, callback);
    }


}
