/*
 * Presenter for orders: order detail, paged order lists filtered by a status array and an order
 * type, replying to a comment and reading an order's comment. Each call goes to OrderHandle with a
 * DecryptCallback bound to the view callback and a request code in the 30xxx range.
 */
package com.meltavel.cityleader.presenter;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.meltavel.cityleader.bean.CommentInfo;
import com.meltavel.cityleader.bean.OrderListInfo;
import com.meltavel.cityleader.bean.OrderVTwo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.http.OrderHandle;

/**
 * 订单相关
 */
public class OrderPresenter extends BasePresenter {
    public OrderPresenter(IViewCallBack callBack) {
        super(callBack);
    }

    /***
     * 订单详情
     * @param orderId
     */
    public void getOrderDetail(long orderId) {
        OrderHandle.getOrderDetail(orderId, buildCallback(OrderVTwo.class, 30006));
    }

    /*******************************************订单列表相关******************************************/
    /**
     * 获取订单的列表分页
     *
     * @param orderType 订单类型
     */
    public void getOrdersPage(PageInfo pageInfo, String[] statusArr, String orderType) {
        // statusArr and orderType are forwarded unchanged; nothing here checks them for null or
        // emptiness.
        OrderHandle.getOrdersPage(pageInfo, statusArr, orderType, buildCallback(OrderListInfo.class, 30001));
    }


    /*********************************************订单评论回复********************************************/
    /**
     * 回复评论
     *
     * @param orderId 订单Id
     * @param reply   回复内容
     */
    public void replyComment(long orderId, String reply) {
        // Uses the untyped buildCallback overload, so no response class is supplied for the reply.
        OrderHandle.replyComment(orderId, reply, buildCallback(30104));
    }

    /**
     * 查看订单评论项
     *
     * @param orderId
     */
    public void getCommentByOrderId(long orderId) {
        // The anonymous subclass keeps CommentInfo as the generic type argument, where reflection
        // can read it, instead of passing a Class through buildCallback.
        OrderHandle.getCommentByOrderId(orderId, new DecryptCallback<CommentInfo>(callback, 30105) {});
    }

}
