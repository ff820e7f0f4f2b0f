/*
 * One page of order summaries, with paging fields inherited from PageInfo.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class OrderListInfo extends PageInfo {

    public List<OrderIntro> list;

}
