/*
 * Shows one invitation card for a service as a full-screen dialog. The card holds a QR code built
 * from the service's share link, the service's title, address and time, and the signed-in user's
 * avatar and nickname. onCreate reads the ServiceIntro from the arguments, and onCreateView binds
 * the views, fills the card and attaches a hover overlay. The overlay's buttons save the card to
 * the album, share a captured copy, close the dialog, or switch to InvitationFragmentFour with the
 * same arguments. Saving and sharing both go through saveOrShare, which checks the storage
 * permission before rootView is captured.
 */
package com.meltavel.cityleader.ui.service.invitattion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.meltavel.cityleader.bean.ServiceIntro;
import com.meltavel.cityleader.api.BaseApi;
import com.meltavel.cityleader.util2.ViewHelper;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.dialogfragment.LoadingDialog;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.SavedImageDialog;
import com.meltavel.cityleader.util.AlbumSaver;
import com.meltavel.cityleader.util.QrCodeUtil;

import me.codeboy.android.aligntextview.AlignTextView;

public class InvitationFragmentThree extends BaseDialogFragment {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    private Unbinder unbinder;
    /**
     * Inflated layout root; both capture paths draw this view into a bitmap, so the saved or
     * shared image is the whole card.
     */
    private View rootView;
    @BindView(R.id.iv_invitation)
    ImageView ivInvitation;
    private ServiceIntro serviceInfo;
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
    @BindView(R.id.bl_anim_root_view)
    BlurLayout mBlAnimRootView;

    /**
     * Kept so the change button can hand the same Bundle, with its serviceInfo entry, to the next
     * invitation template.
     */
    private Bundle arguments;
    private PermissionHelper permissionHelper;
    private AlbumSaver imageSaver;
    /**
     * A field rather than a local because its own cancel listener has to call dismiss on it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Written by saveOrShare(1) through captureToFile and read right after by shareInvitation; it
     * keeps its value between calls, so that check sees the last path stored.
     */
    private String savedImagePath;
    /**
     * The four action views come from the hover layout, not from rootView, so the ViewBinding
     * never sets or clears them.
     */
    private View saveButton;
    private View shareButton;
    private View hoverBackButton;
    private View changeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        permissionHelper = PermissionHelper.getInstance(getActivity());
        arguments = getArguments();
        if (arguments != null) {
            // With no arguments, or no entry under this key, serviceInfo stays null and
            // onCreateView leaves the card's text and QR code unfilled.
            serviceInfo = (ServiceIntro) arguments.getSerializable("serviceInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invitation_layout_thrid, container, false);
        // Binding has to come before loadQrCode, bindServiceInfo and setupHoverView, since all
        // three write into bound views.
        unbinder = ButterKnife.bind(this, rootView);
        if (serviceInfo != null) {
            loadQrCode();
        }
        if (serviceInfo != null) {
            bindServiceInfo();
        }

        // Runs whether or not serviceInfo was found, so the overlay buttons are set up either way.
        setupHoverView(inflater, container);

        return rootView;
    }


    private void setupHoverView(LayoutInflater inflater, ViewGroup container) {
        // A static call, so this 450 ms default is not limited to this layout; the blur duration
        // set on this layout below is 550 ms.
        BlurLayout.setGlobalDefaultDuration(450);
        View hover = inflater.inflate(R.layout.invitation_hover_layout, null, false);
        hoverBackButton = hover.findViewById(R.id.btn_back);
        shareButton = hover.findViewById(R.id.btn_share);
        saveButton = hover.findViewById(R.id.btn_save);
        changeButton = hover.findViewById(R.id.btn_change);
        // The four button fields have to be assigned just above before listeners are attached, or
        // this call would work on null views.
        setupClickListeners();
        mBlAnimRootView.setHoverView(hover);
        mBlAnimRootView.setBlurRadius(1);
        mBlAnimRootView.setBlurDuration(550);
        // Each button gets a matching appear and disappear technique: back and change slide in
        // from and out to the top, share uses the left side and save the right.
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_back, Techniques.SlideOutUp);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_back, Techniques.SlideInDown);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_change, Techniques.SlideOutUp);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_change, Techniques.SlideInDown);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_share, Techniques.SlideInLeft);
        mBlAnimRootView.addChildAppearAnimator(hover, R.id.btn_save, Techniques.SlideInRight);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_share, Techniques.SlideOutLeft);
        mBlAnimRootView.addChildDisappearAnimator(hover, R.id.btn_save, Techniques.SlideOutRight);
        // After 1000 ms the overlay is triggered once, so the actions appear without a touch. This
        // is skipped if the view has been destroyed before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBlAnimRootView != null) {
                    mBlAnimRootView.showHover();
                }
            }
        }, 1000);
    }

    private void setupClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the save-to-album branch of saveOrShare.
                saveOrShare(0);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInvitation();
            }
        });
        // findViewById on a view returns the view itself when its id matches, so this attaches the
        // listener to hoverBackButton.
        hoverBackButton.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Tada animation is started and dismiss follows at once, without waiting for
                // its 550 ms to run.
                YoYo.with(Techniques.Tada).duration(550).playOn(view);
                dismiss();
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the next template with the same arguments and then closes this one, so one
                // card dialog replaces the other.
                InvitationFragmentFour.showInvitation((FragmentActivity) getActivity(), arguments);
                dismiss();
            }
        });
    }

    private void bindServiceInfo() {
        mTvInvitationTitle.setText(serviceInfo.lineName);
        // An address that Validator.isBlank rejects is replaced by a fixed label.
        if (Validator.isBlank(serviceInfo.address)) {
            mTvAddress.setText("线上活动");
        } else {
            mTvAddress.setText(serviceInfo.address);
        }
        ViewHelper.bindSettingTime(serviceInfo, tvTimeType, tvTime);
        // Avatar and nickname come from the locally stored account, not from serviceInfo; the
        // placeholder shows until the image loads.
        Glide.with(getActivity()).load(BaseApi.getLocalStorage().getAccountInfo().headimg)
                .placeholder(R.mipmap.bg_home_guide)
                .into(invUserAvatar);
        // String.valueOf turns a null nickname into the text null instead of throwing.
        mInvTvName.setText(String.valueOf(BaseApi.getLocalStorage().getAccountInfo().nickname));
    }

    private void loadQrCode() {
        String qrCodeContent = serviceInfo.shareUrl;
        new QrCodeUtil();
        // The QR code encodes serviceInfo.shareUrl; if no bitmap comes back, ivInvitation keeps
        // whatever image the layout gave it.
        final Bitmap logoBitmap = QrCodeUtil.createQrCode(qrCodeContent);
        if (logoBitmap != null) {
            ivInvitation.setImageBitmap(logoBitmap);
        }
    }

    /**
     * Builds and shows a new card dialog tagged with the class's simple name; null arguments leave
     * it without serviceInfo, so the card shows no service details.
     */
    public static InvitationFragmentThree showInvitation(FragmentActivity activity, Bundle arguments) {
        InvitationFragmentThree invitationFragment = new InvitationFragmentThree();
        if (arguments != null) {
            invitationFragment.setArguments(arguments);
        }
        invitationFragment.show(activity.getFragmentManager(), InvitationFragmentThree.class.getSimpleName());
        return invitationFragment;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound views, so a handler still pending from save would later
        // hit null fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    private void saveInvitationImage() {
        // Buttons are hidden first and the capture runs 500 ms later, giving the hidden state time
        // to be drawn before rootView is turned into a bitmap.
        hideActionButtons();
        // The loading dialog stays up until the delayed task finishes and dismisses it.
        final LoadingDialog loading = LoadingDialog
                .showLoadingDialog((FragmentActivity) getActivity(), null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewCapture viewCapture = new ViewCapture();
                Bitmap bitmap = viewCapture.capture(rootView);
                imageSaver = new AlbumSaver();
                imageSaver.saveToGallery(getActivity(), bitmap);
                Toast.makeText(getActivity(), "保存成功,已存至相册", Toast.LENGTH_LONG).show();
                // Buttons come back only after the bitmap has been handed to the gallery.
                showActionButtons();
                loading.dismiss();
            }
        }, 500);

    }

    private void showActionButtons() {
        shareButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        hoverBackButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
    }

    private void hideActionButtons() {
        shareButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        hoverBackButton.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
    }


    private void shareInvitation() {
        // Unlike save, the capture here runs at once inside saveOrShare(1), right after the
        // buttons are hidden.
        hideActionButtons();
        saveOrShare(1);
        // Non-blank only if some capture stored a path; otherwise no dialog appears and the
        // buttons are simply restored.
        if (!Validator.isBlank(savedImagePath)) {
            SavedImageDialog savedImageDialog =
                    new SavedImageDialog(getActivity(), savedImagePath);
            savedImageDialog.show();
        }
        showActionButtons();
    }

    private String captureToFile() {
        ViewCapture viewCapture = new ViewCapture();
        Bitmap bitmap = viewCapture.capture(rootView);
        imageSaver = new AlbumSaver();
        // Returns the path AlbumSaver gives for the saved bitmap; shareInvitation passes it on to
        // SavedImageDialog.
        return imageSaver.saveBitmap(getActivity(), bitmap);
    }


    // type 0 saves to the album, any other value captures the view for sharing
    private void saveOrShare(int type) {
        // Three cases: permanently denied asks the user to go to settings, granted runs the
        // action, and anything else requests the permission.
        if (permissionHelper.isPermissionPermanentlyDenied("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The first listener only closes the dialog; the second opens the settings screen
            // through PermissionHelper and leaves the dialog open.
            confirmDialog = new ConfirmDialog(getActivity(), "是否去手动开启存储权限?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionHelper.openSettingsScreen(getActivity());
                        }
                    });
            confirmDialog.show();
        } else if (permissionHelper.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (type == 0) {
                saveInvitationImage();
            } else {
                savedImagePath = captureToFile();
            }
        } else {
            // This method does not run the action after requesting; once the permission is
            // granted, a later tap reaches the granted branch.
            permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
