/*
 * Holds paging state that starts at page 1 with 10 rows per page; toMap builds a fresh map on
 * every call, and stepBack undoes one page advance.
 */
package com.meltavel.cityleader.bean;

import java.util.HashMap;

/**
 * Paging state of a list request (page number from 1, page size). Reply beans of paged lists extend
 * it, and the request side sends it as a map via {@link #toMap()}.
 */
public class PageInfo extends BaseModel {
    public int curPage = 1;
    public int pageSize = 10;

    /**
     * The paging parameters as request parameters.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", curPage);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * Steps back from a later page whose load failed, so the next pull asks for that page again.
     */
    public void stepBack() {
        // From page 3 this goes to 2; at page 1 it stays, so curPage never drops below the first
        // page.
        if (curPage > 1) {
            curPage--;
        }
    }
}
