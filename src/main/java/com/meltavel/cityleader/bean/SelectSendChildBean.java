/*
 * One page of selectable fans: paging counters plus entries that each carry their own isSelect
 * flag.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class SelectSendChildBean {

    /**
     * totalCount : 1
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
    public List<SelectObjInfo> list;

}
