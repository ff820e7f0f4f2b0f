// Stand-in for RxGalleryFinal's RxBusResultSubscriber (library not served; small working replacement): an
// rx Subscriber that hands each picker result to onEvent.
package cn.finalteam.rxgalleryfinal.rxbus;

import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import rx.Subscriber;

public abstract class RxBusResultSubscriber<T extends BaseResultEvent> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    protected abstract void onEvent(T t) throws Exception;
}
