/*
 * Adds a public list of brief group-service entries to the inherited page fields.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.PageInfo;

import java.util.List;

public class GroupServiceListInfo extends PageInfo {
    public List<GroupServiceBriefInfo> list;
}
