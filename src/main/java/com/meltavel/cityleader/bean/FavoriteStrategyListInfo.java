/*
 * Page of favorited guides that adds the list to the PageInfo paging fields.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class FavoriteStrategyListInfo extends PageInfo {
    public List<FavoriteStrategyInfo> list;
}
