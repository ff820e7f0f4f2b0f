/*
 * Sends order requests through GroupOrderApi's static methods: detail, paged lists, refund,
 * comment submission and comment lookup. Each reply goes to this instance's listener under a fixed
 * request id.
 */
package com.meltavel.cityleader.api2;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.api.GroupOrderApi;
import com.meltavel.cityleader.bean.CommentInfo;
import com.meltavel.cityleader.bean.OrderListInfo;
import com.meltavel.cityleader.bean.OrderVTwo;
import com.meltavel.cityleader.bean.PageInfo;

public class OrderApi extends BaseApi {

    public OrderApi(IViewCallBack callback) {
        super(callback);
    }
    public void fetchOrderDetail(long id) {
        GroupOrderApi.confirmOrder(id, newRequest(OrderVTwo.class, 30006));
    }

    public void fetchOrders(PageInfo page, String[] status, String orderType) {
        GroupOrderApi.getOrderPage(page, status, orderType, newRequest(OrderListInfo.class, 30001));
    }

    /**
     * Takes the same arguments as fetchOrders but uses a different sender, getOrderList, and id
     * 30020 instead of 30001. The id is what separates the two replies.
     */
    public void fetchOrdersByStatus(PageInfo page, String[] status, String orderType) {
        GroupOrderApi.getOrderList(page, status, orderType, newRequest(OrderListInfo.class, 30020));
    }

    /**
     * 申请退款
     */
    public void refundOrder(long id, String comment) {
        // This callback is untyped, since newRequest(int) supplies only the id and no response
        // class.
        GroupOrderApi.replyOrder(id, comment, newRequest(30104));
    }

    /**
     * 评论订单
     */
    public void submitOrderComment(long id, String comment, int star) {
        GroupOrderApi.commentOrder(id, comment, star, newRequest(30008));
    }


    /**
     * The empty braces create an anonymous DecryptCallback subclass, which keeps the CommentInfo
     * type argument readable at runtime through reflection.
     */
    public void fetchComment(long orderId) {
        // The value passed is an order id, sent through getOrderDetail.
        GroupOrderApi.getOrderDetail(orderId, new DecryptCallback<CommentInfo>(callback, 30105) {});
    }

}
