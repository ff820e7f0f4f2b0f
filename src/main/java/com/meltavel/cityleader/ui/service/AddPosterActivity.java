/*
 * Lets the user pick a poster image from three sources, each started by a click on a
 * ForwardTextView, and hands the result to other screens in a CreateFirstPosterEvent before
 * finishing. Gallery picks (request 1001) and camera shots (1002) both go to a system crop
 * activity (1003). Its returned bitmap is saved, compressed and posted as a file path. The poster
 * library (1004) returns a URL that is posted as it is. The camera path goes through
 * PermissionHelper first, and when the permission is permanently denied a ConfirmDialog offers the
 * settings screen.
 */
package com.meltavel.cityleader.ui.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.util.FileStorage;
import com.cyvolix.util.ImageCompressor;
import com.cyvolix.util.MiuiDetector;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.service.CreateFirstPosterEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.ForwardTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddPosterActivity extends BaseToolbarActivity implements View.OnClickListener {

    private ForwardTextView zoomView;
    private ForwardTextView cameraView;
    private ForwardTextView libsView;
    private PermissionHelper permissionHelper;
    /**
     * A new dialog is created on each tap while the permission is permanently denied;
     * dismissListener closes whichever dialog was created last.
     */
    private ConfirmDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poster);
        permissionHelper = PermissionHelper.getInstance(this);
        initViews();
    }

    private void initViews() {
        setTitle("选择海报");

        zoomView = (ForwardTextView) findViewById(R.id.ftv_upload_poster_zoom);
        cameraView = (ForwardTextView) findViewById(R.id.ftv_upload_poster_camera);
        libsView = (ForwardTextView) findViewById(R.id.ftv_upload_poster_libs);

        zoomView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        libsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ftv_upload_poster_zoom:
                try {
                    Intent intent = new Intent();
                    // When isMiui() is true, a GET_CONTENT intent with an image MIME type is used
                    // instead of PICK on the media store. Either way, the picked Uri comes back in
                    // data.getData() under request 1001.
                    if (MiuiDetector.isMiui()) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    Logger.error("zoom", e.toString());
                }
                break;
            case R.id.ftv_upload_poster_camera:
                checkCameraPermission();
                break;
            case R.id.ftv_upload_poster_libs:
                startActivityForResult(new Intent(this, PosterLibsActivity.class), 1004);
                break;
        }
    }

    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this fixed cache file, and each shot overwrites
            // the last one. onActivityResult rebuilds the same path for 1002.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "app_poster.jpg")));
            startActivityForResult(intent, 1002);
        } catch (Exception e) {
            Logger.error("Camera", e.toString());
        }
    }

    private void checkCameraPermission() {
        // Permanent denial is checked before the granted check, so it leads to the dialog instead
        // of another request. After request(), the camera is not opened here; a later tap opens it
        // once the permission is granted.
        if (permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
            showPermissionDialog();
        } else {
            if (permissionHelper.isPermissionGranted(Manifest.permission.CAMERA))
                openCamera();
            else {
                permissionHelper.request(Manifest.permission.CAMERA);
            }
        }
    }

    private void showPermissionDialog() {
        // The two listeners are field initializers, so they are set during construction, before
        // any click can reach this method.
        permissionDialog = new ConfirmDialog(this, "是否去手动开启相机权限?", dismissListener, settingsListener);
        permissionDialog.show();
    }

    View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Context cast selects the static overload that takes a Context
            PermissionHelper.openSettingsScreen(AddPosterActivity.this);
        }
    };

    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (permissionDialog != null)
                permissionDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK
        if (resultCode == -1) {
            switch (requestCode) {
                case 1001:
                case 1002:
                    if (requestCode == 1002) {
                        // Rebuilds the path that openCamera passed as EXTRA_OUTPUT; the result
                        // intent is not read for the camera.
                        File out = new File(getExternalCacheDir(), "app_poster.jpg");
                        Uri uri = Uri.fromFile(out);
                        cropImage(uri);
                    } else if (requestCode == 1001) {
                        Uri uri = data.getData();
                        cropImage(uri);
                    }
                    break;
                case 1003:
                    try {
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // The crop was started with return-data true, so the cropped
                                // bitmap comes back in the "data" extra.
                                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                                if (bitmap != null) {
                                    // The bitmap is written as JPEG at quality 80 into memory,
                                    // saved under a random UUID name so successive crops get
                                    // distinct files, then run through an ImageCompressor built
                                    // with getFilesDir().
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bout);
                                }

                                File newImg = FileStorage.saveToFile(getBaseContext(), UUID.randomUUID() + ".jpg", bout.toByteArray());
                                ImageCompressor imageCompressor = new ImageCompressor(getFilesDir());
                                File compressImg = imageCompressor.compressImage(newImg);

                                // Here listeners get a local file path, while the 1004 branch
                                // fills the URL field instead.
                                CreateFirstPosterEvent createFirstPosterEvent = new CreateFirstPosterEvent();
                                createFirstPosterEvent.setImgPath(compressImg.getPath());
                                EventBus.getDefault().post(createFirstPosterEvent);
                                finish();
                            }
                        } else {
                            showToast("裁剪失败");
                        }
                    } catch (Exception ex) {
                        showToast("裁剪失败");
                    }
                    break;
                case 1004:
                    // The library screen returns its choice in the photoUrl extra.
                    String posterUrl = data.getStringExtra("photoUrl");

                    CreateFirstPosterEvent event = new CreateFirstPosterEvent();
                    event.setImgUrl(posterUrl);
                    EventBus.getDefault().post(event);
                    finish();

                    break;
            }
        }
    }

    /**
     * aspectX 16 and aspectY 9 fix the crop box ratio, and an output of 480 by 270 keeps that
     * ratio (480/16 = 30 = 270/9).
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 270);
        // The inline bitmap this requests is what the 1003 branch reads from the result's extras.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1003);
    }
}
