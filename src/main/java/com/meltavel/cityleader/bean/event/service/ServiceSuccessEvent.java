/*
 * Carries no data; its no-argument constructor does nothing.
 */
package com.meltavel.cityleader.bean.event.service;

public class ServiceSuccessEvent {
    // 修改服务成功后通知旧代码各个列表实时更新内容
    public ServiceSuccessEvent() {
    }
}
