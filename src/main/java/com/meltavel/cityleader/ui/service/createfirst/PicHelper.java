/*
 * Takes service pictures from the camera or gallery, compresses each one in place and uploads it
 * through AppPresenter, then writes the returned URL back into the item's picPaths. Two
 * caller-supplied maps, keyed by item position, track the next upload slot and the remaining
 * gallery quota for each item; picInfo.pos chooses which item a gallery pick goes to. Gallery
 * picks flow from onHanlderSuccess to refreshPicture, the compression callback, putImgFile and
 * finally onSuccess. onSuccess decrements upLoadInfo.uploadPic and, when checking is on, tells the
 * listener. editCompressFilePath handles a single photo, which is added or replaces one depending
 * on picInfo.isAdd.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.bean.CreateItemInfo;
import com.meltavel.cityleader.bean.PicInfo;
import com.meltavel.cityleader.bean.UploadQiNiuInfo;
import com.meltavel.cityleader.presenter.AppPresenter;
import com.meltavel.cityleader.ui.adapter.CreateServiceAdapter;
import com.meltavel.cityleader.ui.service.CreateFirstActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.ImageCompressUtils;
import com.meltavel.cityleader.util.ImagePickUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PicHelper implements GalleryFinal.OnHanlderResultCallback, IViewCallBack {

    /**
     * Default gallery quota per item, stored the first time multiSelectImage runs for a position.
     */
    private int MultiCount = 4;
    Activity context;
    PermissionHelper permissionHelper;

    private ConfirmDialog mTakePhotoDialog;
    CreateFirstUpLoadInfo upLoadInfo;
    private CreateServiceAdapter adapter;
    private AppPresenter appPresenter;
    /**
     * Set only when capturePhoto runs; startCamera returns this field, so a call that takes no
     * photo returns the earlier value, or null at first.
     */
    String picUUID;
    private ImageView preImg;
    Map<Integer, Integer> picRequestPosIndex;
    Map<Integer, Integer> picCanSelectCounts;
    PicInfo picInfo;
    VideoHelper.CheckUpLoadAndGoNextListener loadAndGoNextListener;

    /**
     * The maps, picInfo and upLoadInfo are kept as references, so changes made here are seen by
     * the caller and the reverse.
     */
    public PicHelper(Activity activity, PermissionHelper permissionHelper, CreateFirstUpLoadInfo upLoadInfo, CreateServiceAdapter adapter, ImageView preImg, Map<Integer, Integer> picRequestPosIndex, Map<Integer, Integer> picCanSelectCounts, PicInfo picInfo) {
        this.permissionHelper = permissionHelper;
        this.context = activity;
        this.upLoadInfo = upLoadInfo;
        this.adapter = adapter;
        this.appPresenter = new AppPresenter(this);
        this.preImg = preImg;
        this.picRequestPosIndex = picRequestPosIndex;
        this.picCanSelectCounts = picCanSelectCounts;
        this.picInfo = picInfo;
    }

    /**
     * 启动相机
     */
    public String startCamera() {
        // Three cases: permanently denied shows a dialog that leads to settings, granted captures
        // a photo, and anything else only requests the permission without capturing.
        if (permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
            createSettingDialog("是否去手动开启相机权限?");
        } else if (permissionHelper.isPermissionGranted(Manifest.permission.CAMERA)) {
            picUUID = ImagePickUtil.capturePhoto(context);
        } else {
            permissionHelper.requestAfterExplanation(Manifest.permission.CAMERA);
        }
        return picUUID;
    }

    public void createSettingDialog(String msg) {
        mTakePhotoDialog = new ConfirmDialog(context, msg, cancelListener, okListener);
        mTakePhotoDialog.show();
    }

    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mTakePhotoDialog != null)
                mTakePhotoDialog.dismiss();
        }
    };
    View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Opens the app's system settings so the user can grant the camera permission by hand.
            PermissionHelper.openSettingsScreen(context);
        }
    };


    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // 获取图库可以选取的图片数量
        int count = picCanSelectCounts.get(picInfo.pos) - resultList.size();
        // Example: with a quota of 4, picking 3 leaves 1 for the next gallery open on this item;
        // this relies on multiSelectImage having seeded the entry.
        picCanSelectCounts.put(picInfo.pos, count);
        refreshPicture(resultList);
        //调接口上传到后台
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }

    private void refreshPicture(List<PhotoInfo> picPaths) {
        // Starts the item's upload slot counter at 0 the first time that item gets pictures.
        if (picRequestPosIndex.get(picInfo.pos) == null) {
            picRequestPosIndex.put(picInfo.pos, 0);
        }
        for (int i = 0; i < picPaths.size(); i++) {
            // uploadPic counts uploads still in flight and is decremented in onSuccess; totalPic
            // only grows here.
            upLoadInfo.uploadPic++;
            upLoadInfo.totalPic++;
            adapter.addPicture(picPaths.get(i).getPhotoPath(), picInfo.pos);

            ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
            // Source and destination are the same path, so the photo is overwritten; the item
            // position is passed so the callback knows which item the file belongs to.
            imageCompressUtils.compressBmpToFile(picPaths.get(i).getPhotoPath(), picPaths.get(i).getPhotoPath(), picInfo.pos);
            imageCompressUtils.setCompressSuccessListener(new ImageCompressUtils.CompressSuccessListener() {
                @Override
                public void compressSuccess(ImageCompressUtils.CompressSuccessInfo filePth) {
                    // The slot index is read and then incremented, so an item's files get slots 0,
                    // 1, 2 in the order their compression callbacks fire.
                    int newPos = filePth.itemPos;
                    File file = new File(filePth.path);
                    appPresenter.putImgFile(file, adapter.getData().get(newPos), picRequestPosIndex.get(newPos), newPos);
                    picRequestPosIndex.put(newPos, picRequestPosIndex.get(newPos) + 1);
                }
            });

        }
    }

    @Override
    public void onProcess(int requestCode) {

    }

    @Override
    public void onSuccess(ResponseResult result) {
        // Only the upload response is handled; any other request code is ignored.
        if (result.getRequestCode() == 1001) {
            UploadQiNiuInfo uploadQiNiuInfo = (UploadQiNiuInfo) result.getResponse();
            int picIndex = uploadQiNiuInfo.picIndex;
            String qiniuUrl = uploadQiNiuInfo.qiniuUrl;
            // Replaces the local path at picIndex with the remote URL so list positions stay the
            // same; example: [a, b] with picIndex 1 becomes [a, url]. Skipped when there is no
            // item or the index is past the end.
            if (uploadQiNiuInfo.itemObj != null && uploadQiNiuInfo.itemObj.picPaths.size() > picIndex) {
                uploadQiNiuInfo.itemObj.picPaths.remove(picIndex);
                uploadQiNiuInfo.itemObj.picPaths.add(picIndex, qiniuUrl);
                // The preview shows the URL of the most recently finished upload.
                Glide.with(context).load(qiniuUrl).into(preImg);
            }
            // Decremented even when the path replacement was skipped, so it tracks finished
            // requests rather than replaced paths.
            upLoadInfo.uploadPic--;
            if (upLoadInfo.isCheckUpLoad && loadAndGoNextListener != null)
                loadAndGoNextListener.checkUploadAndroidGoToNext();
        }
    }

    @Override
    public void onError(ResponseResult result) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 选择多个照片
     */
    public void multiSelectImage() {
        // Seeds a new position with the default quota, then opens the gallery limited to that
        // item's remaining count.
        if (picCanSelectCounts.get(picInfo.pos) == null) {
            picCanSelectCounts.put(picInfo.pos, MultiCount);
        }
        GalleryFinal.openGalleryMuti(CreateFirstActivity.REQUEST_CODE_GALLERY, picCanSelectCounts.get(picInfo.pos), this);
    }

    /**
     * Single-photo path: compresses in place, then the callback uploads the file for the position
     * reported by the compressor.
     */
    public void editCompressFilePath(final String photoPath, int pos) {
        ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
        imageCompressUtils.compressBmpToFile(photoPath, photoPath, pos);
        imageCompressUtils.setCompressSuccessListener(new ImageCompressUtils.CompressSuccessListener() {
            @Override
            public void compressSuccess(ImageCompressUtils.CompressSuccessInfo successInfo) {
                editRequestServer(successInfo.path, photoPath, successInfo.itemPos);
            }
        });
    }

    private void editRequestServer(String filePth, String photoPath, int pos) {
        // Seeds the same defaults as multiSelectImage and the gallery refreshPicture, so the later
        // map reads find entries.
        if (picCanSelectCounts.get(pos) == null) {
            picCanSelectCounts.put(pos, 4);
        }
        if (picRequestPosIndex.get(pos) == null) {
            picRequestPosIndex.put(pos, 0);
        }
        refreshPicture(photoPath, new File(filePth), pos);
    }

    private void refreshPicture(String picPath, File file, int pos) {
        // Both branches upload with the item's current slot index without incrementing it; isAdd
        // appends the local path, otherwise editPicture replaces the picture at that slot.
        if (picInfo.isAdd) {
            appPresenter.putImgFile(file, adapter.getData().get(pos), picRequestPosIndex.get(pos), pos);
            adapter.addPicture(picPath, pos);
        } else {
            appPresenter.putImgFile(file, adapter.getData().get(pos), picRequestPosIndex.get(pos), pos);
            adapter.editPicture(picPath, pos, picRequestPosIndex.get(pos));
        }
    }

}
