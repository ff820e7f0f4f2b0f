/*
 * Wraps one list of OrderItemInfo; the list is null until it is set.
 */
package com.meltavel.cityleader.mvp.bean.order;

import java.util.List;

public class UserOrderListInfo {

    private List<OrderItemInfo> list;

    public List<OrderItemInfo> getList() {
        return list;
    }

    public void setList(List<OrderItemInfo> list) {
        this.list = list;
    }
}
