/*
 * Page of comments that adds the comment list to the PageInfo paging fields.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class CommentListInfo extends PageInfo {
    public List<CommentInfo> list;
}
