/*
 * RxJava subscriber whose default onError discards the throwable, so a subclass that does not
 * override onError loses failures without any trace.
 */
package com.meltavel.cityleader.implement;

import rx.Subscriber;

/**
 * Subscriber whose callbacks do nothing; callers override only the ones they need.
 */
public class SimpleRxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
