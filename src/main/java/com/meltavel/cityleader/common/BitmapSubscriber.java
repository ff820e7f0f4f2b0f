/*
 * RxJava subscriber that ignores all events, errors included, unless a subclass overrides onError;
 * it behaves the same as SimpleRxSubscriber.
 */
package com.meltavel.cityleader.common;

import rx.Subscriber;

/**
 * Subscriber whose callbacks do nothing; callers override only the ones they need.
 */
public class BitmapSubscriber<T> extends Subscriber<T> {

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
