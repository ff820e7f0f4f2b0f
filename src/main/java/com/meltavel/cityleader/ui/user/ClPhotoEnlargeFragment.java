/*
 * Shows one photo full size in a dialog and lets the user delete or replace it, reporting either
 * outcome over EventBus as an AccountPhotoChangeEvent that carries the photo's index. The caller
 * supplies the image path and index in the arguments Bundle through newInstance, which also shows
 * the dialog. A replacement starts from the camera or the gallery and goes through a crop request.
 * The cropped bitmap is then saved, compressed, shown here and posted with changeStatus 1, while a
 * confirmed delete posts changeStatus 0 and closes the dialog. Gallery results are handled in
 * onActivityResult, while the camera result (1011) is handled only by handleImageResult, which the
 * host activity must call.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.util.FileStorage;
import com.cyvolix.util.ImageCompressor;
import com.cyvolix.util.MiuiDetector;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.event.AccountPhotoChangeEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.widget.ActionListDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.util.ImagePickUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class ClPhotoEnlargeFragment extends BaseDialogFragment {
    @BindView(R.id.iv_photo)
    PhotoView mIvPhoto;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.rl_change)
    RelativeLayout ivChange;
    /**
     * These fields are read from the arguments. photoIndex is copied into every posted event so
     * the receiver knows which photo slot changed, and it stays 0 when no arguments were given.
     */
    private String photoPath;
    private int photoIndex;
    /**
     * The delete confirmation is kept in a field so its own cancel listener can dismiss it.
     */
    ConfirmDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_enlarge_view, container, false);
        ButterKnife.bind(this, rootView);
        // openCamera reads permissionHelper, so it has to be set here before any option can be
        // chosen.
        permissionHelper = PermissionHelper.getInstance(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            photoPath = bundle.getString("photoPath");
            // The key names must match what the caller puts into the Bundle. With a blank
            // photoPath, no image load is started.
            photoIndex = bundle.getInt("create_first_photo_item_index");
        }
        if (!Validator.isBlank(photoPath)) {
            Glide.with(mIvPhoto.getContext()).load(photoPath).centerCrop().placeholder(R.drawable.default_img_rangle).into(mIvPhoto);
        }
        return rootView;
    }

    /**
     * Attaches bundle as the arguments only when it is not null, then shows the fragment at once
     * through the activity's getFragmentManager(), tagged with the class's simple name. The
     * returned instance is already showing.
     */
    public static ClPhotoEnlargeFragment newInstance(FragmentActivity fragmentActivity, Bundle bundle) {
        ClPhotoEnlargeFragment fragment = new ClPhotoEnlargeFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        fragment.show(fragmentActivity.getFragmentManager(), ClPhotoEnlargeFragment.class.getSimpleName());
        return fragment;
    }

    @OnClick({R.id.rl_change, R.id.rl_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change:
                showChangeOptions();
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * The left button only closes the confirmation. The right one posts the delete event and then
     * dismisses this whole dialog fragment, not just the confirmation.
     */
    private void showDeleteDialog() {
        dialog = new ConfirmDialog(getActivity(), "是否删除该图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPhotoDeleted();
                dismiss();
            }
        }).setLeftText("取消").setRightText("确定");
        dialog.show();
    }

    private void notifyPhotoDeleted() {
        AccountPhotoChangeEvent event = new AccountPhotoChangeEvent();
        // changeStatus 0 marks a deletion, and no filePath is set on this event.
        event.changeStatus = 0;
        event.pos = photoIndex;
        EventBus.getDefault().post(event);
    }

    private void showChangeOptions() {
        showPhotoSourceDialog();
    }

    private void showPhotoSourceDialog() {
        new ActionListDialog(
                getActivity(),
                new String[]{"拍照","从手机相册选择"},
                new ActionListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemChosen(int index) {
                        // Item 0 opens the camera, and any other index opens the gallery.
                        if (index == 0) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    }
                }
        ).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick or crop ends here and nothing is posted.
        if (resultCode != -1)
            return;

        switch (requestCode) {
            // For a gallery pick, the chosen image's path becomes a file Uri that is sent to
            // cropping, and the cropped result comes back as 1013.
            case 1012:
                String photoPath = ImagePickUtil.getPathFromIntent(getActivity(), data);
                Uri uri = Uri.fromFile(new File(photoPath));
                ImagePickUtil.cropImage(uri, getActivity(), 1013);
                break;
            case 1013:
                // The crop returns the cropped image as a Bitmap in the "data" extra.
                if (data == null)
                    break;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");

                    // The bitmap is encoded as JPEG at quality 80 and saved under a random UUID
                    // name, so each replacement gets its own file. That file is then passed
                    // through ImageCompressor rooted at the app's files directory, and the
                    // compressed file's path is what gets displayed and posted.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                    ImageCompressor mImageCompressor = new ImageCompressor(getActivity().getFilesDir());
                    File compressedFile = mImageCompressor.compressImage(FileStorage.saveToFile(getActivity(), "app_avatar" + UUID.randomUUID() + ".jpg", stream.toByteArray()));

                    Glide.with(mIvPhoto.getContext()).load(compressedFile.getPath()).centerCrop().placeholder(R.drawable.default_img_rangle).into(mIvPhoto);
                    AccountPhotoChangeEvent event = new AccountPhotoChangeEvent();
                    event.filePath = compressedFile.getPath();
                    event.pos = photoIndex;
                    // changeStatus 1 marks a replacement, with filePath pointing to the new
                    // compressed file.
                    event.changeStatus = 1;
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    /**
     * Runs the same crop-and-post flow for results delivered to the activity, which the host must
     * forward here. It also covers the camera request 1011, which onActivityResult does not
     * handle.
     */
    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != -1)
            return;

        switch (requestCode) {
            case 1011:
                // The capture path is rebuilt from the activity's external cache directory and the
                // photoName recorded by openCamera; for example, photoName abc gives
                // <externalCache>/abc.jpg. This path has to match where the capture was written.
                cameraFilePath = getActivity().getExternalCacheDir() + File.separator + photoName + ".jpg";
                ImagePickUtil.cropImage(Uri.fromFile(new File(cameraFilePath)), getActivity(), 1013);
                break;
            case 1013:
                if (data == null)
                    break;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                    ImageCompressor mImageCompressor = new ImageCompressor(getActivity().getFilesDir());
                    File compressedFile = mImageCompressor.compressImage(FileStorage.saveToFile(getActivity(), "app_avatar" + UUID.randomUUID() + ".jpg", stream.toByteArray()));

                    Glide.with(mIvPhoto.getContext()).load(compressedFile.getPath()).centerCrop().placeholder(R.drawable.default_img_rangle).into(mIvPhoto);
                    AccountPhotoChangeEvent event = new AccountPhotoChangeEvent();
                    event.filePath = compressedFile.getPath();
                    event.pos = photoIndex;
                    event.changeStatus = 1;
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    /**
     * photoName is set by openCamera from the capture call and read when the camera result
     * returns.
     */
    private String photoName;
    private void openCamera() {
        // There are three outcomes here. A permanently denied permission shows a dialog leading to
        // system settings, a granted one starts capture with request 1011, and otherwise the
        // permission is requested.
        if (permissionHelper.isPermissionPermanentlyDenied("android.permission.CAMERA")) {
            showCameraPermissionDialog();
        } else if (permissionHelper.isPermissionGranted("android.permission.CAMERA")) {
            photoName = ImagePickUtil.capturePhotoWithRequest(getActivity(), 1011);
        } else {
            permissionHelper.request("android.permission.CAMERA");
        }
    }

    private ConfirmDialog cameraPermissionDialog;

    /**
     * These listeners are shared by the camera permission dialog. dismissListener checks for null
     * because the listeners exist before any dialog is created.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cameraPermissionDialog != null)
                cameraPermissionDialog.dismiss();
        }
    };

    View.OnClickListener openSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionHelper.openSettingsScreen(getActivity());
        }
    };

    private void showCameraPermissionDialog() {
        cameraPermissionDialog = new ConfirmDialog(
                getActivity(),
                "是否去手动开启相机权限?",
                dismissListener,
                openSettingsListener
        );

        cameraPermissionDialog.show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        // On MIUI the generic ACTION_GET_CONTENT picker is used, and elsewhere ACTION_PICK on the
        // external images collection. Both are limited to image types and return as 1012.
        if (MiuiDetector.isMiui()) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1012);
    }

    private PermissionHelper permissionHelper;
    private String cameraFilePath;
}
