/*
 * Control runs from onClick to openCamera or openGallery, then through onActivityResult across the
 * three request codes: both sources are sent to a crop request, and only the crop reply,
 * JPEG-encoded, saved and compressed, produces an event. photoName is the one piece of state
 * spanning the camera round trip, which is why it is saved across recreation.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cyvolix.util.FileStorage;
import com.cyvolix.util.ImageCompressor;
import com.cyvolix.util.MiuiDetector;
import com.cyvolix.util.Validator;
import com.fastaccess.permission.base.PermissionHelper;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.CreateEditPhoneChangeEvent;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.ui.widget.ActionListDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.ImagePickUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen view of one picture of the create-service content list (extras "photoPath" and
 * "create_first_photo_item_index"), where the user deletes it or replaces it with a camera shot or a
 * gallery pick. The outcome is posted as a CreateEditPhoneChangeEvent (0 delete, 1 replace, with the
 * item index) and the screen closes.
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1011;
    private static final int REQUEST_GALLERY = 1012;
    private static final int REQUEST_CROP = 1013;

    private PhotoView ivPhoto;
    private String photoPath;
    private int photoIndex;
    /**
     * Base name returned by ImagePickUtil.capturePhotoWithRequest; the shot is read back as
     * <external cache dir>/<name>.jpg when the camera result arrives.
     */
    private String photoName;
    private PermissionHelper permissionHelper;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photo_enlarge_view);
        ivPhoto = (PhotoView) findViewById(R.id.iv_photo);
        // Same name the list gave the tapped picture, for the shared-element transition.
        ViewCompat.setTransitionName(ivPhoto, "tseImage");
        findViewById(R.id.rl_delete).setOnClickListener(this);
        findViewById(R.id.rl_change).setOnClickListener(this);
        permissionHelper = PermissionHelper.getInstance(this);

        Intent intent = getIntent();
        photoPath = intent.getStringExtra("photoPath");
        // Position of the picture in the caller's list, copied into every event so the receiver
        // knows which item to drop or replace; it is 0 when the extra is absent.
        photoIndex = intent.getIntExtra("create_first_photo_item_index", 0);
        if (savedInstanceState != null) {
            // Restores the pending camera file name if the activity was recreated while the camera
            // app was in front; without it the result handler would build the path from a null
            // name.
            photoName = savedInstanceState.getString("photoName");
        }
        // A blank or missing path leaves the view empty instead of starting a load.
        if (!Validator.isBlank(photoPath)) {
            Glide.with(this).load(photoPath).placeholder(R.drawable.default_img_rangle).into(ivPhoto);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoName", photoName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_delete:
                // The first listener only dismisses; the second dismisses, posts DELETE for
                // photoIndex and finishes, so nothing changes unless the user confirms.
                confirmDialog = new ConfirmDialog(this, "是否删除该图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        CreateEditPhoneChangeEvent event = new CreateEditPhoneChangeEvent();
                        event.changeStatus = CreateEditPhoneChangeEvent.DELETE;
                        event.pos = photoIndex;
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }).setLeftText("取消").setRightText("确定");
                confirmDialog.show();
                break;
            case R.id.rl_change:
                new ActionListDialog(this, new String[]{"拍照", "从手机相册选择"},
                        new ActionListDialog.OnItemSelectListener() {
                            @Override
                            public void onItemChosen(int index) {
                                // Index 0 is the camera entry and any other index the gallery,
                                // matching the order of the two labels.
                                if (index == 0) {
                                    openCamera();
                                } else {
                                    openGallery();
                                }
                            }
                        }).show();
                break;
        }
    }

    private void openCamera() {
        // Three cases: a permanently denied permission offers to open the app's settings screen, a
        // granted one starts the capture, and otherwise the runtime permission prompt is
        // requested.
        if (permissionHelper.isPermissionPermanentlyDenied("android.permission.CAMERA")) {
            confirmDialog = new ConfirmDialog(this, "是否去手动开启相机权限?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionHelper.openSettingsScreen(PhotoEditActivity.this);
                }
            });
            confirmDialog.show();
        } else if (permissionHelper.isPermissionGranted("android.permission.CAMERA")) {
            photoName = ImagePickUtil.capturePhotoWithRequest(this, REQUEST_CAMERA);
        } else {
            permissionHelper.request("android.permission.CAMERA");
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        // On MIUI the generic GET_CONTENT chooser is used, elsewhere ACTION_PICK on the external
        // image store; both return under REQUEST_GALLERY and ImagePickUtil.getPathFromIntent turns
        // either reply into a path.
        if (MiuiDetector.isMiui()) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result of any request is ignored, leaving the screen open with no
        // event posted.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The shot is not reported directly; it goes to cropping, and only the crop result
                // produces an event.
                File shot = new File(getExternalCacheDir(), photoName + ".jpg");
                ImagePickUtil.cropImage(Uri.fromFile(shot), this, REQUEST_CROP);
                break;
            case REQUEST_GALLERY:
                String picked = ImagePickUtil.getPathFromIntent(this, data);
                // A pick that cannot be resolved to a file path is dropped without feedback.
                if (picked != null) {
                    ImagePickUtil.cropImage(Uri.fromFile(new File(picked)), this, REQUEST_CROP);
                }
                break;
            case REQUEST_CROP:
                // The crop reply carries the image as a Bitmap parcelable under "data"; a missing
                // intent, extras or bitmap ends here without an event.
                Bundle extras = data == null ? null : data.getExtras();
                if (extras == null) {
                    break;
                }
                Bitmap photo = extras.getParcelable("data");
                if (photo == null) {
                    break;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Encoded to JPEG at quality 80, written under a name containing a random UUID so
                // each edit gets a new file, then passed through ImageCompressor; the compressor's
                // output path is what the event reports.
                photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                ImageCompressor compressor = new ImageCompressor(getFilesDir());
                File file = compressor.compressImage(FileStorage.saveToFile(this,
                        "create_pic" + UUID.randomUUID() + ".jpg", stream.toByteArray()));
                CreateEditPhoneChangeEvent event = new CreateEditPhoneChangeEvent();
                event.changeStatus = CreateEditPhoneChangeEvent.CHANGE;
                event.filePath = file.getPath();
                event.pos = photoIndex;
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }
}
