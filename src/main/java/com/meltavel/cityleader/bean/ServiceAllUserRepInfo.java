/*
 * Response grouping selectable users under string keys.
 */
package com.meltavel.cityleader.bean;

import java.util.List;
import java.util.Map;

public class ServiceAllUserRepInfo {
    public Map<String, List<SelectObjInfo>> result;
}
