// Stand-in for RxGalleryFinal's RxGalleryFinalApi (library not served; small working replacement): in
// single-pick mode, open() "picks" the newest video in the device's Movies folder (type 702) or the newest
// image in its Pictures folder (type 801) and delivers it to the radio-result subscriber on the main
// thread (nothing when there is none).
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class RxGalleryFinalApi {
    private static final int TYPE_VIDEO = 702;

    private int type;
    private RxBusResultSubscriber<ImageRadioResultEvent> radioSubscriber;

    private RxGalleryFinalApi() {
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi();
    }

    /** type: 702 video, 801 image; mt: 1 single pick (the only mode used). */
    public RxGalleryFinalApi setType(int type, int mt) {
        this.type = type;
        return this;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(RxBusResultSubscriber<ImageRadioResultEvent> subscriber) {
        this.radioSubscriber = subscriber;
        return this;
    }

    public RxGalleryFinalApi open() {
        // With no subscriber set, open() returns without doing anything, whereas the library's
        // open() still shows its picker screen.
        if (radioSubscriber == null) {
            return this;
        }
        final boolean videos = type == TYPE_VIDEO;
        Observable.create(new Observable.OnSubscribe<ImageRadioResultEvent>() {
            @Override
            public void call(Subscriber<? super ImageRadioResultEvent> s) {
                // No picker screen is shown; the library's open() starts its gallery activity and
                // lets the user choose.
                List<String> picked = MediaFolder.newest(videos, 1);
                if (!picked.isEmpty()) {
                    ImageCropBean bean = new ImageCropBean();
                    bean.setOriginalPath(picked.get(0));
                    s.onNext(new ImageRadioResultEvent(bean));
                }
                s.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(radioSubscriber);
        return this;
    }
}
