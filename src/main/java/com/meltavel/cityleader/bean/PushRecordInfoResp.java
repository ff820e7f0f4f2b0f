/*
 * Paged history of pushed messages: paging counters at the top, and each ListBean is one send with
 * mobile, time, message text and status.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class PushRecordInfoResp {

    /**
     * totalCount : 2
     * pageSize : 10
     * totalPage : 1
     * curPage : 1
     * hasData : true
     */

    public int totalCount;
    public int pageSize;
    public int totalPage;
    public int curPage;
    public boolean hasData;
    public List<ListBean> list;

    /**
     * Only mobile, date, sendMsg and status are sent data; isShowMsg starts false on each entry.
     */
    public static class ListBean {
        /**
         * date : 2019-10-25 10:00:45
         * "isShowMsg" : false
         */
        public String mobile;
        public String date;
        public String sendMsg;
        public boolean status;

        /**
         * 控制消息内容是否展开
         */
        public boolean isShowMsg = false;
    }
}
