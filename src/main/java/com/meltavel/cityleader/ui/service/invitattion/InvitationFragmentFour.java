/*
 * Shows a full-screen invitation poster for the ServiceIntro stored under "serviceInfo" in its
 * arguments. The poster holds a QR code of the share URL, the title, address and time, and the
 * stored account's avatar and nickname. A BlurLayout overlay carries back, change, save and share
 * buttons, and it reveals itself one second after the view is built. Save and share both go
 * through runStorageAction, which checks storage write permission before rootView is captured as a
 * bitmap. Change reopens the same arguments as InvitationFragmentOne.
 */
package com.meltavel.cityleader.ui.service.invitattion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.meltavel.cityleader.api.BaseApi;
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.dialogfragment.LoadingDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.SavedImageDialog;
import com.meltavel.cityleader.util.AlbumSaver;
import com.meltavel.cityleader.util.QrCodeUtil;
import com.meltavel.cityleader.util2.ViewHelper;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * 邀请海报：可保存至相册或分享
 */
public class InvitationFragmentFour extends BaseDialogFragment {

    @BindView(R.id.iv_invitation)
    ImageView ivInvitation;
    @BindView(R.id.tv_invitation_title)
    TextView mTvInvitationTitle;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.inv_user_avatar)
    CircularImageView invUserAvatar;
    @BindView(R.id.inv_tv_name)
    AlignTextView mInvTvName;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.bl_anim_root_view)
    BlurLayout mBlAnimRootView;
    private PermissionHelper permissionHelper;
    private View rootView;
    private Unbinder unbinder;

    /**
     * Null when no arguments or no key were given; onCreateView then leaves the QR code and text
     * views as the layout defines them.
     */
    private ServiceIntro serviceInfo;

    private AlbumSaver bitmapSaver;

    /**
     * These come from the separately inflated overlay, so setupHoverLayout looks them up by id
     * instead of ButterKnife binding them.
     */
    private View backButton;
    private View shareButton;
    private View saveButton;
    private View changeButton;

    /**
     * Kept so the change button can pass the same Bundle to the next poster.
     */
    private Bundle arguments;
    /**
     * Set by captureImagePath only while permission is granted; otherwise it keeps its previous
     * value, which is null before any capture.
     */
    private String imagePath;
    private ConfirmDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        permissionHelper = PermissionHelper.getInstance(getActivity());

        // The cast throws ClassCastException if the key holds a Serializable of another type; a
        // missing key gives null.
        arguments = getArguments();
        if (arguments != null) {
            serviceInfo = (ServiceIntro) arguments.getSerializable("serviceInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invitation_layout_four, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (serviceInfo != null) {
            loadShareQrCode();
        }
        if (serviceInfo != null) {
            bindServiceInfo();
        }


        // 浮层
        setupHoverLayout(inflater, container);
        return rootView;
    }

    /**
     * Inflates the overlay without a parent and hands it to BlurLayout through setHoverView after
     * wiring its buttons. It then sets the blur and per-button slide animations, and schedules
     * showHover for 1000 ms later so the overlay opens by itself.
     */
    private void setupHoverLayout(LayoutInflater inflater, ViewGroup container) {
        // Set the duration for all the sub views
        BlurLayout.setGlobalDefaultDuration(450);

        // Inflate the layout for the sub views
        View hoverView = inflater.inflate(R.layout.invitation_hover_layout, null, false);
        backButton = hoverView.findViewById(R.id.btn_back);
        shareButton = hoverView.findViewById(R.id.btn_share);
        saveButton = hoverView.findViewById(R.id.btn_save);
        changeButton = hoverView.findViewById(R.id.btn_change);
        // Needs the four button fields assigned just above, or it dereferences null.
        bindClickListeners();

        mBlAnimRootView.setHoverView(hoverView);
        mBlAnimRootView.setBlurRadius(1);
        mBlAnimRootView.setBlurDuration(550);

        // Animations for the buttons of the hover view
        mBlAnimRootView.addChildDisappearAnimator(hoverView, R.id.btn_back, Techniques.SlideOutUp);
        mBlAnimRootView.addChildAppearAnimator(hoverView, R.id.btn_back, Techniques.SlideInDown);

        mBlAnimRootView.addChildDisappearAnimator(hoverView, R.id.btn_change, Techniques.SlideOutUp);
        mBlAnimRootView.addChildAppearAnimator(hoverView, R.id.btn_change, Techniques.SlideInDown);

        mBlAnimRootView.addChildAppearAnimator(hoverView, R.id.btn_share, Techniques.SlideInLeft);
        mBlAnimRootView.addChildAppearAnimator(hoverView, R.id.btn_save, Techniques.SlideInRight);

        mBlAnimRootView.addChildDisappearAnimator(hoverView, R.id.btn_share,
                Techniques.SlideOutLeft);
        mBlAnimRootView.addChildDisappearAnimator(hoverView, R.id.btn_save,
                Techniques.SlideOutRight);

        // If the view is destroyed within that second, unbind has already nulled mBlAnimRootView,
        // and the check turns the late run into a no-op.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBlAnimRootView != null) {
                    mBlAnimRootView.showHover();
                }
            }
        }, 1000);

    }

    private void bindClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runStorageAction(0);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInvitation();
            }
        });
        // backButton already carries id btn_back, and View.findViewById checks the view's own id
        // first, so this returns backButton itself.
        backButton.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss follows at once, without waiting for the 550 ms animation.
                YoYo.with(Techniques.Tada).duration(550L).playOn(view);
                dismiss();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to InvitationFragmentOne's poster, showing the same service there.
                InvitationFragmentOne.showInvitation((FragmentActivity) getActivity(),
                        arguments
                );
                dismiss();
            }
        });
    }

    private void bindServiceInfo() {
        mTvInvitationTitle.setText(serviceInfo.lineName);
        // A blank address falls back to a fixed online-event label.
        if (Validator.isBlank(serviceInfo.address)) {
            mTvAddress.setText("线上活动");
        } else {
            mTvAddress.setText(serviceInfo.address);
        }
        ViewHelper.bindSettingTime(serviceInfo, tvTimeType, tvTime);
        Glide.with(getActivity())
                .load(BaseApi.getLocalStorage().getAccountInfo().headimg).placeholder(R.mipmap.bg_home_guide).into(invUserAvatar);

        // String.valueOf writes a null nickname as the text "null" rather than throwing.
        mInvTvName.setText(String.valueOf(BaseApi.getLocalStorage().getAccountInfo().nickname));
    }

    /**
     * When createQrCode returns null, the image view keeps whatever the layout gave it.
     */
    private void loadShareQrCode() {
        String strShareUrl = serviceInfo.shareUrl;
        QrCodeUtil qrCodeUtil = new QrCodeUtil();
        Bitmap bitmap = QrCodeUtil.createQrCode(strShareUrl);
        if (bitmap != null) {
            ivInvitation.setImageBitmap(bitmap);
        }
    }

    /**
     * With null data no arguments are set, so serviceInfo stays null and only the overlay is
     * filled in. The fragment tag is the simple class name.
     */
    public static InvitationFragmentFour showInvitation(FragmentActivity activity, Bundle data) {
        InvitationFragmentFour fragment = new InvitationFragmentFour();
        if (data != null) {
            fragment.setArguments(data);
        }

        // 调用Fragment对象的show()方法就可以显示了
        fragment.show(activity.getFragmentManager(),
                InvitationFragmentFour.class.getSimpleName());
        return fragment;
    }

    /**
     * Unbinding before super clears the bound fields, so later callbacks such as the delayed
     * showHover must null-check them.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The 500 ms delay between hiding the buttons and capturing rootView lets the hidden state
     * reach the layout, which keeps the buttons out of the saved picture. The loading dialog
     * covers that wait.
     */
    private void saveInvitationImage() {
        // 隐藏按钮
        hideActionButtons();

        // 加载框
        final LoadingDialog loadingDialog = LoadingDialog.showLoadingDialog((FragmentActivity)
                getActivity(), null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 截图
                ViewCapture viewCapture = new ViewCapture();
                Bitmap bitmap = viewCapture.capture(rootView);

                // 保存
                bitmapSaver = new AlbumSaver();
                bitmapSaver.saveToGallery(getActivity(), bitmap);

                Toast.makeText(getActivity(), "保存成功,已存至相册", Toast.LENGTH_LONG).show();

                //显示按钮
                showActionButtons();

                // 加载框
                loadingDialog.dismiss();
            }
        }, 500);
    }

    private void showActionButtons() {
        shareButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
    }

    /**
     * GONE takes the buttons out of layout, not only out of drawing.
     */
    private void hideActionButtons() {
        shareButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
    }

    /**
     * Runs in one pass on the UI thread. runStorageAction(1) may update imagePath, the dialog
     * opens only for a non-blank path, and the buttons return before the method ends. If
     * permission was just requested or refused, imagePath keeps its earlier value, so the dialog
     * shows the previous capture or does not open.
     */
    private void shareInvitation() {
        // 隐藏按钮
        hideActionButtons();

        //分享
        runStorageAction(1);
        if (!Validator.isBlank(imagePath)) {
            SavedImageDialog savedImageDialog = new SavedImageDialog(getActivity(), imagePath);
            savedImageDialog.show();
        }

        //显示按钮
        showActionButtons();
    }

    /**
     * Captures at once, without the delay saveInvitationImage uses, and returns the path
     * saveBitmap gives back.
     */
    private String captureImagePath() {
        // 截图
        ViewCapture viewCapture = new ViewCapture();
        Bitmap bitmap = viewCapture.capture(rootView);

        // 保存
        bitmapSaver = new AlbumSaver();
        return bitmapSaver.saveBitmap(getActivity(), bitmap);
    }

    // action: 0 保存至相册，否则截图并记录图片路径
    private void runStorageAction(final int action) {
        // 无法直接申请存储权限时，提示去手动开启
        if (permissionHelper.isPermissionPermanentlyDenied("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The first listener dismisses; the second opens the settings screen and leaves the
            // dialog up.
            confirmDialog = new ConfirmDialog(getActivity(), "是否去手动开启存储权限?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionHelper.openSettingsScreen(getActivity());
                }
            });
            confirmDialog.show();
        } else {
            final String needPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
            if (permissionHelper.isPermissionGranted(needPermission)) {
                if (action == 0)
                    saveInvitationImage();
                else
                    imagePath = captureImagePath();
            } else {
                permissionHelper.request(needPermission);
            }
        }
    }
}
