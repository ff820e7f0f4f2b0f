/*
 * Event carrying the current list of selected send targets after a change.
 */
package com.meltavel.cityleader.bean.event;

import com.meltavel.cityleader.bean.SelectObjInfo;

import java.util.List;

/**
 * 通知发送选择列表有增加或删除
 */
public class UpdateSelectListEvent {

    public List<SelectObjInfo> sendList;
}
