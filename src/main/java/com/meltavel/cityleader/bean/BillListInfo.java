/*
 * Page of bills that adds the bill list to the paging fields from PageInfo.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class BillListInfo extends PageInfo{
    public List<BillInfo> list;
}
