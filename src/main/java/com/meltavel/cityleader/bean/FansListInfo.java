/*
 * Page of fans that adds the fan list to the PageInfo paging fields.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class FansListInfo extends PageInfo{
    public List<FansInfo> list;
}
