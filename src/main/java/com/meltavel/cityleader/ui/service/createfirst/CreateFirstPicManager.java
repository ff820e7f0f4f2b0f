/*
 * Shared instance that lets the user pick gallery images for one picture row and uploads each
 * through CreateFirstPresenter. getInstance creates the instance on first use, and reset drops it
 * so the next call starts with empty counters. The setters return the shared instance for
 * chaining, and setAdapter, setPresenter and setPicInfo supply what selectPics, addPics and
 * deletePic read. selectPics caps the selection at the row's free slots, which start at 8. addPics
 * then shows each picture, posts events, compresses it and uploads it under a running per-row
 * index.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;

import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.PicInfo;
import com.meltavel.cityleader.bean.event.service.CreateFirstPicEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstUploadEvent;
import com.meltavel.cityleader.mvp.presenter.CreateFirstPresenter;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapterV2;
import com.meltavel.cityleader.util.ImageCompressor;

import java.io.File;
import java.util.List;

public class CreateFirstPicManager {
    /**
     * Slot limit per picture row, used when a row has no remaining-count entry yet.
     */
    private final int maxCount = 8;
    private CreateServiceAdapterV2 adapter;
    private PicInfo picInfo = new PicInfo();
    private CreateFirstPresenter presenter;
    /**
     * Next upload index per row position. SparseArray returns null for a missing key, and unboxing
     * null throws, so entries are seeded before they are read.
     */
    private SparseArray<Integer> uploadIndexes = new SparseArray<>();
    /**
     * Free selection slots per row position.
     */
    private SparseArray<Integer> remainCounts = new SparseArray<>();
    private static CreateFirstPicManager instance;

    public CreateFirstPicManager() {
    }

    public static CreateFirstPicManager getInstance() {
        if (instance == null) {
            instance = new CreateFirstPicManager();
        }

        return instance;
    }

    /**
     * Removes the picture at the stored picInfo.index from row pos and frees one slot, so 5 free
     * becomes 6. pos must already have a remainCounts entry.
     */
    public CreateFirstPicManager deletePic(int pos) {
        adapter.delPicture(pos, picInfo.index);
        int count = remainCounts.get(pos) + 1;
        remainCounts.put(pos, count);
        return instance;
    }

    public CreateFirstPicManager setUploadIndex(int pos, int count) {
        uploadIndexes.put(pos, count);
        return instance;
    }

    /**
     * Dropping the instance lets the next getInstance start with empty counters and no adapter or
     * presenter.
     */
    public static void reset() {
        instance = null;
    }

    public CreateFirstPicManager setPresenter(CreateFirstPresenter presenter) {
        this.presenter = presenter;
        return instance;
    }

    public CreateFirstPicManager setAdapter(CreateServiceAdapterV2 adapter) {
        this.adapter = adapter;
        return instance;
    }

    /**
     * Records which row and slot the next selection or edit applies to.
     */
    public CreateFirstPicManager setPicInfo(boolean isAdd, int index, int pos) {
        picInfo.isAdd = isAdd;
        picInfo.index = index;
        picInfo.pos = pos;
        return instance;
    }

    /**
     * With 8 free slots the gallery allows up to 8 images, and choosing 3 leaves 5. The
     * subtraction reads picInfo.pos when the result arrives, so changing it while the gallery is
     * open changes which row is charged.
     */
    public void selectPics(Context context) {
        if (remainCounts.get(picInfo.pos) == null) {
            remainCounts.put(picInfo.pos, maxCount);
        }
        int maxSize = remainCounts.get(picInfo.pos);
        RxGalleryFinal.with(context)
                .image().multiple().maxSize(maxSize)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent pathBean) throws Exception {
                        int size = pathBean.getResult().size();
                        int count = remainCounts.get(picInfo.pos);
                        remainCounts.put(picInfo.pos, count - size);
                        addPics(pathBean.getResult());
                    }
                })
                .openGallery();
    }

    /**
     * Re-uploads an edited picture at position under its current upload index, which must already
     * exist; this method does not advance the index.
     */
    public void uploadPic(final String path, final int position) {
        ImageCompressor processor = new ImageCompressor();
        processor.compressImage(path, path, position);
        processor.setListener(new ImageCompressor.CompressListener() {
            @Override
            public void onCompressed(ImageCompressor.CompressResult result) {
                presenter.uploadPhoto(new File(result.path), adapter.getData().get(position), uploadIndexes.get(position), position);
                adapter.editPicture(path, position, uploadIndexes.get(position));
            }
        });
    }

    /**
     * Each non-empty path is shown in the adapter at once and then compressed with the row
     * position as its request id. When compression finishes, the file is uploaded under the row's
     * current index and the index advances. Three pictures starting from 0 therefore go up as 0, 1
     * and 2 and leave 3, provided their callbacks arrive in that order.
     */
    private void addPics(final List<MediaBean> files) {
        if (uploadIndexes.get(picInfo.pos) == null) {
            uploadIndexes.put(picInfo.pos, 0);
        }

        for (int i = 0; i < files.size(); i++) {
            final String path = files.get(i).getOriginalPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // Both upload events and the picture event are posted once per picture, not once per
            // batch.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CreateFirstUploadEvent(3, true, false));
            org.greenrobot.eventbus.EventBus.getDefault().post(new CreateFirstUploadEvent(4, true, false));
            if (adapter != null)
                adapter.addPicture(path, picInfo.pos);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CreateFirstPicEvent());
            ImageCompressor processor = new ImageCompressor();
            processor.compressImage(path, path, picInfo.pos);

            processor.setListener(new ImageCompressor.CompressListener() {
                @Override
                public void onCompressed(ImageCompressor.CompressResult result) {
                    int pos = result.requestId;
                    File file = new File(result.path);
                    // Without an adapter the upload still goes out, with a new empty item.
                    if (presenter != null && presenter instanceof CreateFirstPresenter) {
                        CreateItemInfo itemInfo = new CreateItemInfo();
                        if (adapter != null) {
                            itemInfo = adapter.getData().get(pos);
                        }
                        presenter.uploadPhoto(file, itemInfo, uploadIndexes.get(pos), pos);
                    }
                    // The index advances even when no presenter is set.
                    uploadIndexes.put(pos, uploadIndexes.get(pos) + 1);
                }
            });
        }
    }
}
