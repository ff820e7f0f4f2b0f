/*
 * Holds a list of GroupServiceOrderInfo entries behind a getter and setter; the list is null until
 * set.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.BaseModel;

import java.util.List;

//发团列表
public class GroupServiceOrderListInfo extends BaseModel {
    private List<GroupServiceOrderInfo> list;

    public List<GroupServiceOrderInfo> getList() {
        return list;
    }

    public void setList(List<GroupServiceOrderInfo> list) {
        this.list = list;
    }
}
