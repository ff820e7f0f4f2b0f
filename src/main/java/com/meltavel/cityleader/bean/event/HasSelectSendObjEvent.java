/*
 * Event carrying the list of chosen send targets to the group-send page.
 */
package com.meltavel.cityleader.bean.event;

import com.meltavel.cityleader.bean.SelectObjInfo;

import java.util.List;

/**
 * 告诉群发页面已选择要发送的对象
 */
public class HasSelectSendObjEvent {
    public List<SelectObjInfo> list;
}
