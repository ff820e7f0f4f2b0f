/*
 * One page of a service's buyers, given as OrderUserInfo entries.
 */
package com.meltavel.cityleader.bean;

import java.util.List;

public class ServiceUsersInfo extends PageInfo {
    public List<OrderUserInfo> list;
}
