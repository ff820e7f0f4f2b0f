/*
 * Event bundling a service's base info and full info for the second creation step; both come in
 * through the constructor and can be replaced through setters.
 */
package com.meltavel.cityleader.bean.event.service;

import com.meltavel.cityleader.bean.ServiceBaseInfo;
import com.meltavel.cityleader.bean.ServiceInfo;

public class CreateSecondSaveEvent {
    private ServiceBaseInfo baseInfo;
    private ServiceInfo serviceInfo;

    /**
     * Stores both references as given, with no null checks.
     */
    public CreateSecondSaveEvent(ServiceBaseInfo baseInfo, ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
        this.baseInfo = baseInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ServiceBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
