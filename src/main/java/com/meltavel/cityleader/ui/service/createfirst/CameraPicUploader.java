/*
 * Takes camera photos for one picture row of the create-service list and uploads them, receiving
 * upload results through the IViewCallBack methods. getCameraPhotoPath checks the camera
 * permission before capturing. compressAndUpload compresses a picture, then saveAndUpload seeds
 * the per-position counters and uploadFile sends the file through SystemApi and updates the
 * adapter. When an upload succeeds, onSuccess swaps the local path for the returned URL, shows the
 * image and lowers the owner's pending-upload count. The two count maps and picInfo are the
 * caller's objects, so both sides see the same state.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.PicInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapter;
import com.meltavel.cityleader.util.ImagePickUtil;
import com.meltavel.cityleader.util.ImageCompressor;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.io.File;
import java.util.Map;

public class CameraPicUploader implements IViewCallBack {
    Activity activity;
    CreateFirstUpLoadInfo owner;
    /**
     * Count maps keyed by item position; both are the caller's maps, so entries written here are
     * visible to the code that passed them in.
     */
    Map<Integer, Integer> uploadedCounts;
    Map<Integer, Integer> remainCounts;
    private SystemApi picPresenter;
    private CreateServiceAdapter adapter;
    private ImageView imageView;
    /**
     * Default value put into uploadedCounts for a position that has no entry yet.
     */
    private int maxPicCount = 4;
    PicInfo picInfo;
    private ConfirmDialog permissionDialog;
    String cameraPhotoPath;
    PermissionHelper permissionHelper;
    VideoHelper.UploadCallback callback;

    /**
     * Closes the permission dialog if one has been shown; before the first showPermissionDialog
     * call it does nothing.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        }
    };

    /**
     * Sends the user to the app's system settings screen, the only route left once the camera
     * permission is permanently denied.
     */
    View.OnClickListener goSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionHelper.openSettingsScreen(activity);
        }
    };

    public CameraPicUploader(Activity activity, PermissionHelper permissionHelper, CreateFirstUpLoadInfo owner, CreateServiceAdapter adapter, ImageView imageView, Map<Integer, Integer> remainCounts, Map<Integer, Integer> uploadedCounts, PicInfo picInfo) {
        this.permissionHelper = permissionHelper;
        this.activity = activity;
        this.owner = owner;
        this.adapter = adapter;
        picPresenter = new SystemApi(this);
        this.imageView = imageView;
        this.remainCounts = remainCounts;
        this.uploadedCounts = uploadedCounts;
        this.picInfo = picInfo;
    }

    /**
     * There are three outcomes: a permanent denial shows the settings dialog, a granted permission
     * starts capture and stores the photo path, and otherwise the permission is requested. Only
     * the granted branch updates cameraPhotoPath, so the other two return whatever it held before,
     * which is null on first use.
     */
    public String getCameraPhotoPath() {
        if (permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
            showPermissionDialog("是否去手动开启相机权限?");
        } else if (permissionHelper.isPermissionGranted(Manifest.permission.CAMERA)) {
            cameraPhotoPath = ImagePickUtil.capturePhoto(activity);
        } else {
            permissionHelper.request(Manifest.permission.CAMERA);
        }
        return cameraPhotoPath;
    }

    public void showPermissionDialog(String content) {
        permissionDialog = new ConfirmDialog(activity, "是否去手动开启相机权限?", dismissListener, goSettingsListener);
        permissionDialog.show();
    }

    @Override
    public void onProcess(int i) {

    }

    @Override
    public void onSuccess(ResponseResult result) {
        switch (result.getRequestCode()) {
            // photo upload finished
            case 1001:

                UploadQiNiuInfo info = (UploadQiNiuInfo) result.getData();
                int picIndex = info.picIndex;
                final String qiniuUrl = info.qiniuUrl;
                // The local path at picIndex is replaced in place by the uploaded URL, so list
                // order is kept: [a, b, c] with picIndex 1 becomes [a, url, c]. The size check
                // skips the swap when the list has fewer than picIndex + 1 entries.
                if (info.itemObj != null && info.itemObj.picPaths.size() > picIndex) {
                    info.itemObj.picPaths.remove(picIndex);
                    info.itemObj.picPaths.add(picIndex, qiniuUrl);
                    Glide.with(activity).load(qiniuUrl).into(imageView);
                }
                // The owner's pending count drops on every success, even when the swap was
                // skipped. The callback fires only while owner.isCheckUpLoad is set, and
                // CreateFirstListHelper clears that flag on add and preview clicks.
                owner.uploadPic--;
                if (owner.isCheckUpLoad && callback != null) {
                    callback.onUploadFinished();
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Seeds the count for the currently selected position with maxPicCount and leaves an existing
     * entry untouched.
     */
    public void initPicCount() {
        if (uploadedCounts.get(picInfo.pos) == null) {
            uploadedCounts.put(picInfo.pos, maxPicCount);
        }
    }

    /**
     * index travels through the compressor as the request id and comes back as the position used
     * by saveAndUpload; path is passed as both of the first two arguments.
     */
    public void compressAndUpload(final String path, int index) {
        ImageCompressor processor = new ImageCompressor();
        processor.compressImage(path, path, index);
        processor.setListener(new ImageCompressor.CompressListener() {
            @Override
            public void onCompressed(ImageCompressor.CompressResult result) {
                saveAndUpload(result.path, path, result.requestId);
            }
        });
    }

    /**
     * savePath is the compressed file that gets uploaded, and path is the original shown in the
     * adapter. A missing uploadedCounts entry defaults to maxPicCount and a missing remainCounts
     * entry defaults to 0; the latter is written after the upload call.
     */
    private void saveAndUpload(String savePath, String path, int pos) {
        if (uploadedCounts.get(pos) == null) {
            uploadedCounts.put(pos, maxPicCount);
        }
        File file = new File(savePath);
        uploadFile(path, file, pos);
        if (remainCounts.get(pos) == null) {
            remainCounts.put(pos, 0);
        }
    }

    /**
     * Both branches upload in the same way. picInfo.isAdd only decides whether the adapter adds
     * the picture to row pos or edits it, and the edit passes the remain count for pos as its
     * third argument.
     */
    private void uploadFile(String path, File file, int pos) {
        if (picInfo.isAdd) {
            picPresenter.uploadCreateItem(file, adapter.getData().get(pos), remainCounts.get(pos), pos);
            adapter.addPicture(
                    path, pos);
        } else {
            picPresenter.uploadCreateItem(file, adapter.getData().get(pos), remainCounts.get(pos), pos);
            adapter.editPicture(path, pos, remainCounts.get(pos));
        }
    }
}
