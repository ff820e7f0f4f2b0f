/*
 * One page of written-off orders: paging counters plus entries with write-off time, order id and
 * number, buyer, count, status and price name.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class WriteOffListInfo {

    public int curPage;
    public boolean hasData;
    public List<ListBean> list;
    public int pageSize;
    public int totalCount;
    public int totalPage;

    public static class ListBean {
        public String writeOffTime;
        public int orderId;
        public long orderNo;
        public String userName;
        public String userPhone;
        public int num;
        public String statusName;
        public String priceName;
    }
}
