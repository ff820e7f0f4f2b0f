/*
 * Holds a package-private list of SimpleServiceInfo entries with a getter and setter and extends
 * no base class.
 */
package com.meltavel.cityleader.bean.service;

import java.util.List;

public class SimpleServiceListInfo {
    List<SimpleServiceInfo> list;

    public List<SimpleServiceInfo> getList() {
        return list;
    }

    public void setList(List<SimpleServiceInfo> list) {
        this.list = list;
    }
}
