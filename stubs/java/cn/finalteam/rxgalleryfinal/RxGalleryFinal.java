// Stand-in for RxGalleryFinal's RxGalleryFinal builder (library not served; small working replacement):
// instead of a picker screen, openGallery() "picks" the newest images in the device's Pictures folder, up
// to maxSize, and delivers them to the subscriber on the main thread (nothing when there are none).
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RxGalleryFinal {
    private int maxSize = 9;
    private ImageLoaderType imageLoaderType;
    private RxBusResultSubscriber<? extends BaseResultEvent> subscriber;

    private RxGalleryFinal() {
    }

    /**
     * The context is ignored here, while the real builder keeps it to open its picker screen.
     */
    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    /**
     * image() and multiple() change nothing here, since this stub always returns images and up to
     * maxSize of them.
     */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * The loader type is stored but never read in this stub.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        this.imageLoaderType = imageLoaderType;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<? extends BaseResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void openGallery() {
        if (subscriber == null) {
            return;
        }
        final int size = maxSize;
        Observable.create(new Observable.OnSubscribe<ImageMultipleResultEvent>() {
            @Override
            public void call(Subscriber<? super ImageMultipleResultEvent> s) {
                List<MediaBean> picked = new ArrayList<>();
                for (String path : MediaFolder.newest(false, size)) {
                    MediaBean bean = new MediaBean();
                    bean.setOriginalPath(path);
                    picked.add(bean);
                }
                if (!picked.isEmpty()) {
                    s.onNext(new ImageMultipleResultEvent(picked));
                }
                s.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Subscriber<ImageMultipleResultEvent>) subscriber);
    }
}
