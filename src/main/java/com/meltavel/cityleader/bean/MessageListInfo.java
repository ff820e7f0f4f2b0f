/*
 * One page of messages, with paging fields inherited from PageInfo and entries in list.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class MessageListInfo extends PageInfo {
    public List<MessageInfo> list;
}
