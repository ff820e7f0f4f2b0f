/*
 * Builds order requests as parameter maps and sends them through BaseApi. Confirming, paging,
 * listing and commenting go to gateway/v2, while detail and reply use the plain gateway through
 * the map overload. getOrderPage and getOrderList build the same map from the page's toMap plus
 * the status array and order type. Both log the page fields and each status before sending.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.bean.PageInfo;

import java.util.HashMap;

public class GroupOrderApi extends BaseApi {

    /**
     * 确认订单
     */
    public static void confirmOrder(long orderId, DecryptCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        postToServer(data, callback, 2);

    }

    public static void getOrderPage(PageInfo pageInfo, String[] statusList, String orderType, DecryptCallback callback) {
        // The map from toMap is extended in place with the status array and order type.
        HashMap<String, Object> data = pageInfo.toMap();
        data.put("status", statusList);
        data.put("orderType", orderType);

        // A key missing from toMap prints as "null" here.
        Logger.log("======orderPage======", data.get("pageSize")+","+data.get("curPage")+",");
        for (int i = 0; i < statusList.length; i++) {
            Logger.log("index"+i, statusList[i]);
        }
        postToServer(data, callback, 2);
    }

    public static void getOrderList(PageInfo pageInfo, String[] statusList, String orderType, DecryptCallback callback) {
        HashMap<String, Object> data = pageInfo.toMap();
        data.put("status", statusList);
        data.put("orderType", orderType);

        Logger.log("======orderPage======", data.get("pageSize")+","+data.get("curPage")+",");
        for (int i = 0; i < statusList.length; i++) {
            Logger.log("index"+i, statusList[i]);
        }
        postToServer(data, callback, 2);
    }
    /**
     * 订单详情
     */
    public static void getOrderDetail(long orderId, DecryptCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        // A HashMap<String, Object> argument picks the map overload, so this goes to gateway, not
        // gateway/v2.
        postToServer(data, callback);
    }

    /**
     * 回复订单
     */
    public static void replyOrder(long orderId, String reply, DecryptCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("reply", reply);
        postToServer(data, callback);
    }

    /**
     * 给旅行团评论
     */
    public static void commentOrder(long orderId, String comment, int commentScore, DecryptCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("comment", comment);
        data.put("commentScore", commentScore);
        // darenScore is fixed at 5; only commentScore comes from the caller.
        data.put("darenScore", 5);
        postToServer(data, callback, 2);
    }

}
