/*
 * Drives a video item inside a list adapter's view holder: the user picks a video from a gallery,
 * the helper makes a thumbnail off the main thread, uploads the thumbnail and the video, and
 * stores the URLs in itemInfo (content for the video, picPaths for the cover). Progress and state
 * changes go out as EventBus events instead of shared counters. Each upload posts a
 * CreateFirstUploadEvent with true before it starts and with false when it finishes or is
 * cancelled. isVideoSaved, set through markEdited, decides whether a pick re-uploads and whether
 * tapping the cover plays the video or opens the editor. Built with only a Context, the helper
 * does not upload; handleVideoSelected posts the chosen path in an edit event instead.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyvolix.util.DensityUtil;
import com.cyvolix.util.FileNameUtil;
import com.cyvolix.util.ImageCompressor;
import com.cyvolix.util.Validator;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.ServiceContents;
import com.meltavel.cityleader.bean.enums.ServiceContentType;
import com.meltavel.cityleader.bean.event.service.CreateFirstCheckEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstEditVideoEvent;
import com.meltavel.cityleader.bean.event.service.CreateFirstUploadEvent;
import com.meltavel.cityleader.bean.event.service.VideoCheckToRedirectEvent;
import com.meltavel.cityleader.common.BitmapSubscriber;
import com.meltavel.cityleader.common.UploadCancelSignal;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapterV2;
import com.meltavel.cityleader.ui.user.VideoEditFragment;
import com.meltavel.cityleader.util.ImagePickUtil;
import com.meltavel.cityleader.util2.ViewHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class VideoHelperV2 {
    /**
     * Local path of the chosen video. pickVideo overwrites it, while handleVideoSelected only
     * fills it when empty.
     */
    private String videoPath;

    private List<UploadCancelSignal> uploadItems = new ArrayList<>();
    private List<String> filePaths = new ArrayList<>();
    /**
     * Must be set before clicks, uploads or refreshCover. Completions write the server URLs into
     * it.
     */
    private CreateItemInfo itemInfo;

    public void setItemInfo(CreateItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * Position of this item, passed to the edit fragment so its result can find the item.
     */
    private int itemIndex;

    /**
     * The view holder's itemView must contain both click ids, since binding happens here.
     */
    public VideoHelperV2(CreateServiceAdapterV2.VideoViewHolder videoViewHolder, Context context) {
        this.videoViewHolder = videoViewHolder;
        this.context = context;
        coverHeight = DensityUtil.dp2px(context, 120);

        bindViews();
    }


    /**
     * True after markEdited; cleared when the user taps the add area to pick again.
     */
    boolean isVideoSaved = false;
    Context context;
    CreateServiceAdapterV2.VideoViewHolder videoViewHolder;
    private int coverHeight;
    /**
     * Loading dialog shown from subscription until the thumbnail arrives, completes or fails.
     */
    private Dialog progressDialog;

    private void bindViews() {
        ButterKnife.bind(this, videoViewHolder.itemView);
    }

    /**
     * The add area always starts a fresh pick. A cover tap plays the saved video, or else opens
     * the editor on a copy of the item.
     */
    @OnClick({R.id.ll_video_to_add, R.id.rl_video_cover,})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_video_to_add:
                isVideoSaved = false;
                EventBus.getDefault().post(new CreateFirstUploadEvent(5, false, false));
                pickVideo();
                break;
            case R.id.rl_video_cover:
                if (isVideoSaved) {
                    // Plays from the server URL in itemInfo.content.
                    VideoActivity.launch(context, itemInfo.content);
                } else {
                    EventBus.getDefault().post(new CreateFirstUploadEvent(5, false, false));
                    Bundle args = new Bundle();
                    args.putInt("create_first_video_item_index", itemIndex);
                    //创建一个临时变量传递视频信息
                    //videoPath 文件路径  itemInfo.content 服务器路径
                    CreateItemInfo createItemInfo = new CreateItemInfo();
                    // Before the upload finishes, content is empty, so the editor gets the local
                    // path; afterwards it gets the server URL.
                    if (TextUtils.isEmpty(itemInfo.content)) {
                        createItemInfo.content = videoPath;
                    } else {
                        createItemInfo.content = itemInfo.content;
                    }

                    createItemInfo.itemType = itemInfo.itemType;
                    createItemInfo.picPaths = itemInfo.picPaths;
                    args.putString("create_first_video_item", JSON.toJSONString(createItemInfo));
                    // The cast requires the helper to have been built with a FragmentActivity.
                    VideoEditFragment.show((FragmentActivity) context, args);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Leaves videoViewHolder and itemInfo null, so handleVideoSelected takes its event-only branch
     * and no click handler is bound.
     */
    public VideoHelperV2(Context context) {
        this.context = context;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void markEdited() {
        isVideoSaved = true;
    }

    public void pickVideo() {
        // The callback stores the picked file's original path and passes it on. An empty result
        // does nothing.
        RxGalleryFinalApi.getInstance((Activity) context).setType(702, 1).setVDRadioResultEvent(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
            @Override
            protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent mediaResult) throws Exception {
                Logger.debug("video selected==>" + JSON.toJSONString(mediaResult.getResult()));
                if (mediaResult.getResult() != null) {
                    if (mediaResult.getResult() != null) {
                        videoPath = mediaResult.getResult().getOriginalPath();
                        handleVideoSelected(videoPath);
                    }
                }
            }
        }).open();
    }

    /**
     * The argument drives the suffix check, thumbnail and upload, while the edit event carries the
     * field, which keeps an earlier value if one was set.
     */
    public void handleVideoSelected(String videoPath) {
        if (TextUtils.isEmpty(this.videoPath)) {
            this.videoPath = videoPath;
        }
        // Uses the same last-three-character, case-sensitive mp4 test as the first helper, e.g.
        // "clip.mp4" passes and "clip.MP4" does not.
        String suffix = videoPath.substring(videoPath.length() - 3, videoPath.length());
        if (!suffix.equals("mp4")) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else if (itemInfo == null || videoViewHolder == null) {
            CreateFirstEditVideoEvent createFirstEditVideoEvent = new CreateFirstEditVideoEvent();
            createFirstEditVideoEvent.changeStatus = 2;
            createFirstEditVideoEvent.filePath = this.videoPath;
            createFirstEditVideoEvent.pos = -1;
            EventBus.getDefault().post(createFirstEditVideoEvent);
        } else {
            //异步生成视频封面
            ImagePickUtil.loadVideoThumbnail(videoPath).observeOn(AndroidSchedulers.mainThread()).subscribe(new BitmapSubscriber() {
                @Override
                public void onNext(Object o) {
                    Bitmap bitmap = (Bitmap) o;
                    handleBitmap(bitmap);
                }

                @Override
                public void onStart() {
                    progressDialog = ViewHelper.createLoadingDialog(context, "");
                    progressDialog.show();
                }

                @Override
                public void onCompleted() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Dismisses the dialog itself because onNext arrives before onCompleted. A null
                // bitmap aborts with a message.
                public void handleBitmap(Bitmap videoThumbBitmap) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (videoThumbBitmap == null) {
                        Toast.makeText(context, "视频有错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        showCoverBitmap(videoThumbBitmap);
                        File file = new File(videoPath);
                        ImageCompressor imageCompressor = new ImageCompressor();
                        String imgName = context.getCacheDir() + File.separator + UUID.randomUUID().toString() + ".jpg";
                        File imgFile = imageCompressor.saveBitmap(imgName, videoThumbBitmap);
                        // After markEdited the cover is only redrawn; no new uploads start.
                        if (!isVideoSaved) {
                            EventBus.getDefault().post(new CreateFirstUploadEvent(1, true, false));
                            uploadCover(imgName, imgFile);
                            //上传视频后,要结束掉所有之间的上传
                            markAllUploaded(uploadItems);
                            String videoName = UUID.randomUUID().toString() + "." + FileNameUtil.getExtension(videoPath);
                            UploadCancelSignal cancelSignal = new UploadCancelSignal();
                            cancelSignal.cancelled = false;
                            uploadItems.add(cancelSignal);

                            uploadVideo(file, videoName, cancelSignal);
                            EventBus.getDefault().post(new CreateFirstUploadEvent(2, true, false));

                        }
                    }
                }
            });
        }
    }

    /**
     * On success, stores the URL, marks the item as a video, drops the signal, and posts the
     * finish event and a check event. A failure that is not a cancellation shows the add button
     * again.
     */
    private void uploadVideo(File file, String key, UploadCancelSignal cancelSignal) {
        ClApplication.getInstance().uploadManager.put(file, key, getLocalStorageInfo().getQiniuUtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String upKey = "http://oss.upload-host.example/" + key;
                            if (!Validator.isBlank(upKey)) {
                                itemInfo.content = upKey;
                                itemInfo.itemType = ServiceContentType.VIDEO;
                            }
                            uploadItems.remove(cancelSignal);
                            EventBus.getDefault().post(new CreateFirstUploadEvent(2, false, false));
                            EventBus.getDefault().post(new CreateFirstCheckEvent());

                            Logger.debug("====upFile===" + upKey + "*******");
                        } else {
                            //上传失败,重新显示上传按钮
                            Logger.debug("====upFile failed===", "*******");
                            // Cancellations from markAllUploaded are silent, since markAllUploaded
                            // already posted their finish event.
                            if (!info.isCancelled()) {
                                showAddButton();
                                Toast.makeText(context, "",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                , new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(final String key, final double percent) {
                        //显示进度
                        videoViewHolder.pbUploading.setMax(100);
                        // Converts the fraction to whole percent, e.g. 0.426 gives 42; at exactly
                        // 1 the cover overlay is hidden and the icon shown.
                        videoViewHolder.pbUploading.setProgress((int) (percent * 100));
                        if (percent == 1) {
                            videoViewHolder.ivVideoCover.setVisibility(View.GONE);
                            videoViewHolder.ivIcon.setVisibility(View.VISIBLE);
                        }

                        Logger.debug(key + ": " + percent * 100 + "%");
                    }
                }, cancelSignal));
    }


    /**
     * Replaces picPaths with a one-element list holding the cover URL, then posts the finish event
     * and a redirect-check event. The finish event is also posted on failure.
     */
    private void uploadCover(String key, File file) {
        ClApplication.getInstance().uploadManager.put(file, key, getLocalStorageInfo().getQiniuUtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String upKey = "http://oss.upload-host.example/" + key;
                            if (!Validator.isBlank(upKey)) {
                                ServiceContents.ParamsBean paramsBean = new ServiceContents.ParamsBean();
                                paramsBean.previewImg = upKey;
                                List<String> imageUrls = new ArrayList<>();
                                imageUrls.add(upKey);
                                itemInfo.picPaths = imageUrls;
                            }

                            EventBus.getDefault().post(new CreateFirstUploadEvent(1, false, false));
                            EventBus.getDefault().post(new VideoCheckToRedirectEvent());
                        } else {
                            // The failed cover is no longer pending; picking the video again uploads a new one.
                            EventBus.getDefault().post(new CreateFirstUploadEvent(1, false, false));
                            Toast.makeText(context, "上传视频失败,请重新点击视频上传",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, null));
    }


    /**
     * Flags each in-flight video upload as cancelled and posts one finish event for each.
     */
    private void markAllUploaded(List<UploadCancelSignal> uploadItems) {
        for (UploadCancelSignal item : uploadItems) {
            item.cancelled = true;
            EventBus.getDefault().post(new CreateFirstUploadEvent(2, false, false));
        }
        // Each pending upload is counted down once: finished ones have left the list already.
        uploadItems.clear();
    }

    protected LocalStorageInfo getLocalStorageInfo() {
        return ClApplication.getInstance().localStorageInfo;
    }

    /**
     * Hides the cover area and shows the add area.
     */
    public void showAddButton() {
        EventBus.getDefault().post(new CreateFirstUploadEvent(6, false, false));
        videoViewHolder.rlVideoCover.setVisibility(View.GONE);
        videoViewHolder.llToAddVideo.setVisibility(View.VISIBLE);
    }


    /**
     * When the video is not yet saved, shows the overlay and hides the icon; the upload progress
     * handler reverses this at 100 percent.
     */
    private void showCoverBitmap(Bitmap bitmap) {
        EventBus.getDefault().post(new CreateFirstUploadEvent(6, false, false));
        videoViewHolder.rlVideoCover.setVisibility(View.VISIBLE);
        if (!isVideoSaved) {
            videoViewHolder.ivVideoCover.setVisibility(View.VISIBLE);
            videoViewHolder.ivIcon.setVisibility(View.GONE);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The bitmap is re-encoded as PNG bytes so Glide can load it; PNG is lossless, so the
        // quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bitmapBytes = byteArrayOutputStream.toByteArray();
        Glide.with(context).load(bitmapBytes).into(videoViewHolder.ivVideoThubm);

        videoViewHolder.llToAddVideo.setVisibility(View.GONE);
    }


    /**
     * A null url leaves only the placeholder drawable in the thumbnail view.
     */
    private void showCoverUrl(String url) {
        EventBus.getDefault().post(new CreateFirstUploadEvent(6, false, false));
        videoViewHolder.rlVideoCover.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).placeholder(R.drawable.default_img_rangle).into(videoViewHolder.ivVideoThubm);
        videoViewHolder.llToAddVideo.setVisibility(View.GONE);
    }

    /**
     * The first cover URL wins. Without one, a video URL shows the placeholder cover, and an empty
     * item shows the add button.
     */
    public void refreshCover() {
        if (itemInfo.picPaths != null && itemInfo.picPaths.size() > 0) {
            showCoverUrl(itemInfo.picPaths.get(0));
        } else {
            if (Validator.isBlank(itemInfo.content)) {
                showAddButton();
            } else {
                showCoverUrl(null);
            }
        }
    }
}
