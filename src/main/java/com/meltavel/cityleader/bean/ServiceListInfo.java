/*
 * One page of service summaries, with paging fields inherited from PageInfo.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceListInfo extends PageInfo {
    public List<ServiceIntro> list;
}
