/*
 * Handles one video slot of a form: the user picks an mp4, the helper makes a thumbnail, uploads
 * the thumbnail and the video through the app's shared upload manager, and writes the resulting
 * URLs into serviceInfo. The flow runs openVideoPicker, then the caller passes the activity result
 * to handleVideoPicked, which starts both uploads, draws the cover with a shrinking progress mask,
 * and cancels any earlier video upload. Pending uploads are counted in the shared createState
 * (uploadVideo, uploadVideoImg), and each upload's completion handler decrements its counter. When
 * createState.isCheckUpLoad is set, completions also notify listener. refreshView redraws the slot
 * from serviceInfo alone, and the delete button clears the slot after a confirm dialog.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvolix.util.DensityUtil;
import com.cyvolix.util.FileNameUtil;
import com.cyvolix.util.ImageCompressor;
import com.cyvolix.util.Validator;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.ServiceInfo;
import com.meltavel.cityleader.common.UploadCancelSignal;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.ImagePickUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class VideoHelper {
    /**
     * Receives the uploaded video and cover URLs; setServiceInfo can swap it, and later
     * completions write into whichever object is current.
     */
    private ServiceInfo serviceInfo;

    /**
     * Shared with the caller, which reads the pending counters and isCancelled; every upload start
     * and finish here adjusts them.
     */
    private CreateFirstUpLoadInfo createState;

    @BindView(R.id.iv_create_first_addVideoItem)
    ImageView addVideoIv;

    @BindView(R.id.fl_create_first_videoContainer)
    FrameLayout videoContainerFl;

    @BindView(R.id.ll_create_first_videoItem)
    LinearLayout videoItemLl;
    /**
     * Must contain all three bound ids plus the delete button id, or ButterKnife.bind fails.
     */
    View rootView;
    Activity activity;
    /**
     * Pixel height of the cover image, set by showCoverBitmap and showCoverUrl; the video progress
     * handler scales the mask against it.
     */
    private int coverHeight;
    /**
     * Cancel signals of video uploads still in flight. A signal leaves the list when its upload
     * succeeds or when markAllUploaded clears the list.
     */
    private List<UploadCancelSignal> uploadItems = new ArrayList<>();
    /**
     * Translucent mask over the cover, created only by showCoverBitmap. handleVideoPicked calls
     * that before uploadVideo, so the progress handler finds it set.
     */
    private View progressView;
    private UploadCallback listener;

    public VideoHelper(View rootView, Activity activity, UploadCallback listener, CreateFirstUpLoadInfo createState, ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
        this.createState = createState;
        this.rootView = rootView;
        this.activity = activity;
        this.listener = listener;
        ButterKnife.bind(this, this.rootView);
    }

    /**
     * The dialog's confirm listener does all the work; dismissing the dialog leaves uploads
     * running.
     */
    @OnClick(R.id.legacy_video_button)
    public void click() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, "确定要删除视频模块吗？删除后上传中的视频将取消上传", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createState.isCancelled = true;
                // Cancels pending video uploads and counts each down; the next line then forces
                // the counter to zero in any case.
                markAllUploaded(uploadItems);
                createState.uploadVideo = 0;
                // Clears both URLs so refreshView, if called next, would show the add placeholder.
                serviceInfo.video = null;
                serviceInfo.videoImgUrl = null;
                videoItemLl.setVisibility(View.GONE);
                addVideoIv.setVisibility(View.VISIBLE);
            }
        });
        confirmDialog.show();
    }

    /**
     * Expects the Intent from the picker started by openVideoPicker. The thumbnail, cover upload
     * and video upload all start only for an mp4 path.
     */
    public void handleVideoPicked(Intent data) {
        Uri videoUri = data.getData();
        String imgPath;
        // The path lookup depends on the SDK level because content URIs resolve differently before
        // KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imgPath = ImagePickUtil.getPathFromUri(activity, videoUri);
        } else {
            imgPath = ImagePickUtil.queryDataPath(activity, videoUri);
        }

        // Takes the last three characters, e.g. "/sdcard/a.mp4" gives "mp4". The comparison is
        // case-sensitive, so "A.MP4" is rejected.
        String suffix = imgPath.substring(imgPath.length() - 3, imgPath.length());
        if (!suffix.equals("mp4")) {
            Toast.makeText(activity, "只能选择视频文件上传", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(imgPath);

            Bitmap videoThumbBitmap = ImagePickUtil.createVideoThumbnail(imgPath);
            ImageCompressor imageCompressor = new ImageCompressor();
            // The full cache path of the thumbnail is also passed to uploadCover as the upload
            // key.
            String imgName = activity.getCacheDir() + File.separator + UUID.randomUUID().toString() + ".jpg";
            File imgFile = imageCompressor.saveBitmap(imgName, videoThumbBitmap);
            // Incremented before the upload starts so the completion's decrement, success or
            // failure, brings it back.
            createState.uploadVideoImg++;
            uploadCover(imgName, imgFile);
            // Must run before uploadVideo: it creates progressView and sets coverHeight, which the
            // progress handler uses.
            showCoverBitmap(videoThumbBitmap);
            //上传视频后,要结束掉所有之间的上传
            markAllUploaded(uploadItems);
            // Random name plus the source extension, e.g. "<uuid>.mp4", so repeated picks never
            // share a key.
            String videoName = UUID.randomUUID().toString() + "." + FileNameUtil.getExtension(imgPath);
            UploadCancelSignal cancelSignal = new UploadCancelSignal();
            cancelSignal.cancelled = false;
            // The new signal is added after markAllUploaded, so only this upload stays cancellable
            // by the next pick or a delete.
            uploadItems.add(cancelSignal);

            uploadVideo(file, videoName, cancelSignal);
            createState.uploadVideo++;
        }
    }

    /**
     * On success, stores the URL built from a fixed host prefix and the key, drops the signal, and
     * decrements uploadVideo. On a failure that is not a cancellation, the slot reverts to the add
     * placeholder.
     */
    private void uploadVideo(File file, String key, UploadCancelSignal cancelSignal) {
        ClApplication.getInstance().uploadManager.put(file, key, getLocalStorageInfo().getQiniuUtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String upKey = "http://oss.upload-host.example/" + key;
                            if (!Validator.isBlank(upKey)) {
                                serviceInfo.video = upKey;
                            }
                            // Removing the signal keeps a later markAllUploaded from counting this
                            // finished upload down a second time.
                            uploadItems.remove(cancelSignal);
                            createState.uploadVideo--;
                            if (createState.isCheckUpLoad && listener != null) {
                                listener.onUploadFinished();
                            }
                            Logger.debug("====upFile===", upKey + "*******");
                        } else {
                            // Uploads cancelled through markAllUploaded end here too and are
                            // ignored, because their counter was already decremented there.
                            if (!info.isCancelled()) {

                                showAddPlaceholder();
                                Toast.makeText(activity, "",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                , new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        //遮罩高度随上传进度减少
                        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                        // The mask shrinks from the top as percent rises. For example, coverHeight
                        // 360 and percent 0.25 give a 270-pixel mask, and at 1.0 it reaches 0.
                        layoutParams.height = (int) (coverHeight * (1 - percent));
                        progressView.setLayoutParams(layoutParams);

                        Logger.debug(key + ": ", 100 * percent + "%");
                    }
                }, cancelSignal));
    }

    /**
     * The cover upload gets no cancel signal, so a delete or a new pick does not stop it; either
     * outcome decrements uploadVideoImg.
     */
    private void uploadCover(String key, File file) {
        ClApplication.getInstance().uploadManager.put(file, key, getLocalStorageInfo().getQiniuUtoken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String upKey = "http://oss.upload-host.example/" + key;
                            if (!Validator.isBlank(upKey)) {
                                serviceInfo.videoImgUrl = upKey;
                            }
                            createState.uploadVideoImg--;
                            if (createState.isCheckUpLoad && listener != null) {
                                listener.onUploadFinished();
                            }
                        } else {
                            // The failed cover is no longer pending; picking the video again uploads a new one.
                            createState.uploadVideoImg--;
                            Toast.makeText(activity, "上传视频失败,请重新点击视频上传",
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
     * Each flagged signal reports cancellation to the upload it was handed to, so that upload's
     * completion arrives as cancelled.
     */
    private void markAllUploaded(List<UploadCancelSignal> uploadItems) {
        for (UploadCancelSignal item : uploadItems) {
            item.cancelled = true;
            createState.uploadVideo--;
        }
        // Each pending upload is counted down once: finished ones have left the list already.
        uploadItems.clear();
    }

    /**
     * Looked up on every upload, so the token always comes from the application's current storage
     * info.
     */
    protected LocalStorageInfo getLocalStorageInfo() {
        return ClApplication.getInstance().localStorageInfo;
    }

    /**
     * Rebuilds the container as a dashed box with a 17dp plus icon and a hint line. It also resets
     * isCancelled so the slot counts as active again.
     */
    public void showAddPlaceholder() {
        createState.isCancelled = false;
        videoContainerFl.removeAllViews();
        videoContainerFl.setBackgroundResource(R.drawable.dash_line_gray);
        LinearLayout linearLayout = new LinearLayout(activity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(activity, 20);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        ImageView imageView = new ImageView(activity);
        int imgSize = DensityUtil.dp2px(activity, 17);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize, imgSize);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.mipmap.ic_plus_gray);
        linearLayout.addView(imageView, lp);

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of 10 is raw pixels, not dp; the text size below is in sp, the TextView
        // default.
        lp2.setMargins(0, 10, 0, 0);
        textView.setText("视频大小少于10M");
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.light_gray_txt_light_bg));
        linearLayout.addView(textView, lp2);
        videoContainerFl.addView(linearLayout, frameLayoutParams);
    }

    /**
     * Views are added in the order cover, play icon, mask, so the mask draws on top of both.
     */
    private void showCoverBitmap(Bitmap bitmap) {
        createState.isCancelled = false;
        videoContainerFl.removeAllViews();
        videoContainerFl.setBackgroundResource(R.color.white);
        ImageView imageView = new ImageView(activity);
        coverHeight = DensityUtil.dp2px(activity, 120);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, coverHeight);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        videoContainerFl.addView(imageView, layoutParams);
        addPlayIcon();
        progressView = new View(activity);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT only sets the starting height; bottom gravity keeps the mask anchored at
        // the bottom as the progress handler lowers its height.
        layoutParams2.gravity = Gravity.BOTTOM;
        progressView.setBackgroundColor(ContextCompat.getColor(activity, R.color.translucent));
        videoContainerFl.addView(progressView, layoutParams2);
    }

    private void addPlayIcon() {
        ImageView imageView2 = new ImageView(activity);
        int iconSize = DensityUtil.dp2px(activity, 30);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(iconSize, iconSize);
        layoutParams2.gravity = Gravity.CENTER;
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2.setImageResource(R.mipmap.ic_video_white);
        videoContainerFl.addView(imageView2, layoutParams2);
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    /**
     * Chooses among three views. A cover URL shows that image; with no cover but a video URL,
     * showCoverUrl(null) shows only the placeholder drawable; with neither, the add placeholder
     * appears.
     */
    public void refreshView() {
        if (!Validator.isBlank(serviceInfo.videoImgUrl)) {
            showCoverUrl(serviceInfo.videoImgUrl);
        } else {
            if (Validator.isBlank(serviceInfo.video)) {
                showAddPlaceholder();
            } else {
                showCoverUrl(null);
            }
        }
    }

    /**
     * Unlike showCoverBitmap, it adds no progress mask, since it only shows an existing upload.
     */
    private void showCoverUrl(String url) {
        createState.isCancelled = false;
        videoContainerFl.removeAllViews();
        videoContainerFl.setBackgroundResource(R.color.white);
        ImageView imageView = new ImageView(activity);
        coverHeight = DensityUtil.dp2px(activity, 120);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, coverHeight);
        Glide.with(activity.getApplicationContext()).load(url).centerCrop().placeholder(R.drawable.default_img_rangle).dontAnimate().into(imageView);

        videoContainerFl.addView(imageView, layoutParams);
        addPlayIcon();
    }

    /**
     * Called after each successful video or cover upload, only while createState.isCheckUpLoad is
     * true.
     */
    public interface UploadCallback {
        void onUploadFinished();
    }

    public void openVideoPicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen video comes back to the activity's onActivityResult under request code 1003,
        // which must hand the Intent to handleVideoPicked.
        activity.startActivityForResult(intent, 1003);
    }
}
