package com.meltavel.cityleader.mvp.bean.order;

import com.meltavel.cityleader.bean.BaseModel;

/**
 * One row of a user's order list ({@link UserOrderListInfo}).
 */
public class OrderItemInfo extends BaseModel {
}
