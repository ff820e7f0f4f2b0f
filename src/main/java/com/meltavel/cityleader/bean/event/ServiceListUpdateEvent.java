/*
 * Carries no data; only its type distinguishes this event from others.
 */
package com.meltavel.cityleader.bean.event;

public class ServiceListUpdateEvent {
    //  修改服务成功,通知服务界面各列表更新数据
}
