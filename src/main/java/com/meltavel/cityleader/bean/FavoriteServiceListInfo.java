/*
 * Page of favorited services that adds the list to the PageInfo paging fields.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class FavoriteServiceListInfo extends PageInfo {
    public List<FavoriteServiceInfo> list;
}
