/*
 * Holds a list of MessageStatisticInfo entries behind a getter and setter; the list stays null
 * until it is set.
 */
package com.meltavel.cityleader.mvp.bean.rong;

import java.util.List;

/**
 * 消息统计信息列表
 */

public class MessageStatisticListInfo {
    private List<MessageStatisticInfo> list;

    public List<MessageStatisticInfo> getList() {
        return list;
    }

    public void setList(List<MessageStatisticInfo> list) {
        this.list = list;
    }
}
