/*
 * Carries no data; an instance conveys meaning through its type alone.
 */
package com.meltavel.cityleader.mvp.bean.event;

public class OrderFinishEvent {
    public OrderFinishEvent(){

    }
}
