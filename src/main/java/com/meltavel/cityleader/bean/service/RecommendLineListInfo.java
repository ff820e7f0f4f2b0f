/*
 * Adds a public list of RecommendLineInfo entries to the inherited page fields.
 */
package com.meltavel.cityleader.bean.service;

import com.meltavel.cityleader.bean.PageInfo;

import java.util.List;

public class RecommendLineListInfo extends PageInfo {
    public List<RecommendLineInfo> list;
}
