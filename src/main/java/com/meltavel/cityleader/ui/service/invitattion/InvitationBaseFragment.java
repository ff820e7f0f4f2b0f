/*
 * Shows a full-screen invitation card for a service, picking one of four template layouts. It
 * fills the card with the service's title, place and summary, a QR code of its share URL, and the
 * signed-in account's avatar and name. One second after the view is built, a blurred hover panel
 * appears with back, change, save and share buttons. Change opens a new dialog on the next
 * template and closes this one, passing the incremented template number through the same arguments
 * bundle. Save and share both check storage permission and then capture the card view as a bitmap.
 * Save writes it to the album; share writes it to a file whose path feeds a preview dialog.
 */
package com.meltavel.cityleader.ui.service.invitattion;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidviewhover.BlurLayout;
import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.util.Validator;
import com.cyvolix.util.ViewCapture;
import com.cyvolix.widget.CircularImageView;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.api.BaseApi;
import com.meltavel.cityleader.util2.ViewHelper;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.dialogfragment.LoadingDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.SavedImageDialog;
import com.meltavel.cityleader.util.AlbumSaver;
import com.meltavel.cityleader.util.QrCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InvitationBaseFragment extends BaseDialogFragment {

    @BindView(R.id.iv_avatar)
    CircularImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time_default)
    TextView tvTimeDefault;
    @BindView(R.id.iv_qcode)
    ImageView ivQCode;
    @BindView(R.id.bl_anim_root_view)
    BlurLayout mBlAnimRootView;
    private ConfirmDialog permissionDialog;
    private String savedImagePath;
    private View inviteView;
    private int selectedIndex = 0;
    private Unbinder unbinder;
    private View shareButton;
    private View saveButton;
    private AlbumSaver imageSaver;
    private PermissionHelper permissionHelper;
    private View backButton;
    private View changeButton;
    protected Bundle args;
    /**
     * Indexed by templateNumber modulo 4, so increasing template numbers keep cycling through
     * these four layouts.
     */
    private static final List<Integer> templateLayouts = new ArrayList<Integer>() {
        {
            add(R.layout.layout_invite_template_1);
            add(R.layout.layout_invite_template_2);
            add(R.layout.layout_invite_template_3);
            add(R.layout.layout_invite_template_4);
        }
    };
    /**
     * Stays 1 only when no arguments are given, which selects the second layout. With arguments,
     * the stored number is used instead, defaulting to 0 and the first layout.
     */
    private int templateNumber = 1;
    private int templateLayoutRes = templateLayouts.get(0);
    private ServiceIntro serviceIntro;
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDestroyView can cancel the delayed hover reveal.
     */
    private Runnable hoverRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the dialog shows without a title in a
        // full-screen theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        permissionHelper = PermissionHelper.getInstance(getActivity());
        // The same bundle is kept and later changed by nextTemplate, so the next dialog inherits
        // the service info.
        args = getArguments();
        if (args != null) {
            templateNumber = args.getInt(InvitationBaseFragment.class.getSimpleName(), 0);
            serviceIntro = (ServiceIntro) args.getSerializable("serviceInfo");
        }
        // Example: templateNumber 5 gives index 5 % 4 = 1, the second template, and 4 wraps back
        // to the first.
        templateLayoutRes = templateLayouts.get(templateNumber % 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inviteView = inflater.inflate(getLayoutRes(), container, false);
        // The views must be bound before showQrCode, fillInfo and setupHoverView touch the bound
        // fields.
        unbinder = ButterKnife.bind(this, inviteView);
        // Without service info, the template keeps its layout's own contents; the hover buttons
        // are set up either way.
        if (serviceIntro != null) {
            showQrCode();
        }
        if (serviceIntro != null) {
            fillInfo();
        }
        setupHoverView(inflater, container);
        return inviteView;
    }

    public int getLayoutRes() {
        return templateLayoutRes;
    }

    public void nextTemplate() {
        templateNumber++;
        // Written under the class's simple name, the key onCreate reads, so the new dialog picks
        // the next template.
        args.putInt(InvitationBaseFragment.class.getSimpleName(), templateNumber);
        showInvitation((FragmentActivity) getActivity(), args);
    }

    public static void showInvitation(FragmentActivity fragmentActivity, Bundle bundle) {
        InvitationBaseFragment fragment = new InvitationBaseFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // A random UUID suffix gives every dialog a distinct tag, so the new one can be shown
        // while the previous one is still attached.
        fragment.show(fragmentActivity.getFragmentManager(),
                      InvitationBaseFragment.class.getSimpleName() + UUID.randomUUID().toString());
    }

    private void showQrCode() {
        String qcodeContent = serviceIntro.shareUrl;
        QrCodeUtil codeUtil = new QrCodeUtil();
        Bitmap qrCode = QrCodeUtil.createQrCode(qcodeContent);
        // When no QR bitmap is produced, the image view keeps whatever the layout gave it.
        if (qrCode != null) {
            ivQCode.setImageBitmap(qrCode);
        }
    }

    private void fillInfo() {

        tvTitle.setText(serviceIntro.lineName);
        // A blank address shows a fixed label in place of a location.
        if (Validator.isBlank(serviceIntro.address)) {
            tvLocation.setText("线上活动");
        } else {
            tvLocation.setText(serviceIntro.address);
        }
        // The avatar and nickname come from the locally stored account, not from the service info.
        AccountInfo accountInfo = BaseApi.getLocalStorage().getAccountInfo();
        // The fourth template passes 1 to the summary formatter, and every other template passes
        // 2.
        tvTimeDefault.setText(ViewHelper.formatSettingSummary(templateLayoutRes==R.layout.layout_invite_template_4?1:2, serviceIntro));
        Glide.with(getActivity())

        .load(accountInfo.headimg)

        .into(ivAvatar);
        tvName.setText(String.valueOf(accountInfo.nickname));

    }

    private void setupHoverView(LayoutInflater inflater,
                                ViewGroup container) {
        // Back and change slide in from and out to the top, share from and to the left, and save
        // from and to the right.
        BlurLayout.setGlobalDefaultDuration(450L);
        // Inflated without a parent because the BlurLayout takes it as its hover view below.
        View hover = inflater.inflate(R.layout.invitation_hover_layout, null, false);
        backButton = hover.findViewById(R.id.btn_back);
        shareButton = hover.findViewById(R.id.btn_share);
        saveButton = hover.findViewById(R.id.btn_save);
        changeButton = hover.findViewById(R.id.btn_change);
        // Needs the four buttons looked up just above.
        bindActions();
        mBlAnimRootView.setHoverView(hover);
        mBlAnimRootView.setBlurRadius(1);
        mBlAnimRootView.setBlurDuration(550L);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_back, Techniques.SlideOutUp);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_back, Techniques.SlideInDown);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_change, Techniques.SlideOutUp);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_change, Techniques.SlideInDown);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_share, Techniques.SlideInLeft);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_save, Techniques.SlideInRight);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_share, Techniques.SlideOutLeft);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_save, Techniques.SlideOutRight);
        hoverRunnable = new Runnable() {
            @Override
            public void run() {
                // Guards against the bound field having been cleared by the time the delayed
                // reveal runs.
                if (mBlAnimRootView != null) {
                    mBlAnimRootView.showHover();
                }
            }
        };
        handler.postDelayed(hoverRunnable, 1000);
    }

    @Override
    public void onDestroyView() {
        // Cancels a reveal still pending within the first second, so it never runs against a
        // torn-down view.
        handler.removeCallbacks(hoverRunnable);
        super.onDestroyView();
    }

    private void bindActions() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission(0);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        // Calling findViewById on backButton returns backButton itself, since its own id matches.
        backButton.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(Techniques.Tada)
                .duration(550L)
                .playOn(view);
                // The Tada animation is started on the button, but the dialog is dismissed right
                // away without waiting for it to finish.
                dismiss();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next dialog is shown before this one is dismissed.
                nextTemplate();
                dismiss();
            }
        });
    }

    private void onShareClick() {
        // The buttons are hidden for the capture and shown again at the end of this method.
        hideActionButtons();
        // When permission is already granted, this call saves the card at once and sets
        // savedImagePath. When permission still has to be requested, the dialog below uses the
        // path from any earlier save, and with none, no dialog shows.
        checkStoragePermission(1);
        if (!Validator.isBlank(savedImagePath)) {
            SavedImageDialog savedImagePath = new SavedImageDialog(getActivity(), this.savedImagePath);
            savedImagePath.show();
        }
        showActionButtons();
    }

    private void hideActionButtons() {
        shareButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
    }

    private void showActionButtons() {
        shareButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
    }

    private void saveToAlbum() {
        hideActionButtons();
        // The capture waits 500 ms after the buttons are hidden and the loading dialog is shown;
        // the buttons come back and the dialog closes after the save.
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingDialog((FragmentActivity) getActivity(), null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = new ViewCapture().capture(inviteView);
                imageSaver = new AlbumSaver();
                imageSaver.saveToGallery(getActivity(), bitmap);
                Toast.makeText(getActivity(), "保存成功,已存至相册", Toast.LENGTH_LONG).show();
                showActionButtons();
                loadingDialog.dismiss();

            }
        }, 500);
    }

    private String saveImage() {
        Bitmap bitmap = new ViewCapture().capture(inviteView);
        imageSaver = new AlbumSaver();
        // Returns the path AlbumSaver reports for the saved bitmap; onShareClick shows the preview
        // only when that path is non-blank.
        return imageSaver.saveBitmap(getActivity(), bitmap);
    }


    private void checkStoragePermission(int requestCode) {
        // When permission is permanently denied, the dialog's first listener dismisses it and the
        // second opens the app settings screen; the requested action is not run.
        if (permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionDialog = new ConfirmDialog(getActivity(), "是否去手动开启存储权限?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    permissionDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionHelper.openSettingsScreen(getActivity());
                }
            });
            permissionDialog.show();
        } else if (permissionHelper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Code 0 saves to the album; any other code saves a file and records its path.
            if (requestCode == 0) {
                saveToAlbum();
            } else {
                savedImagePath = saveImage();
            }
        } else {
            // Only asks for the permission; no save runs in this call.
            permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

}
