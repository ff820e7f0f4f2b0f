/*
 * Carries no data; its no-argument constructor does nothing.
 */
package com.meltavel.cityleader.bean.event.service;

public class CreateFirstCheckEvent {
    //  检查是否所有信息完善，以便于进行保存跳转下一步或进行编辑
    public CreateFirstCheckEvent() {
    }
}
