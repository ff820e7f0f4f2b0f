/*
 * Full-screen translucent dialog that Back cannot close. Its two buttons open third-party bind
 * screens and pass the dialog's own arguments on. The close icon instead calls thirdJumpOut with
 * the identification taken from the arguments. A success with request id 10012 stores the returned
 * AccountVerifyInfo in application storage, posts ThirdLoginSuccessEvent and dismisses. The dialog
 * is an EventBus subscriber from onCreate to onDestroy, so any ThirdLoginSuccessEvent posted in
 * that time also dismisses it.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.ThirdJumpOutInfo;
import com.meltavel.cityleader.bean.ThirdLoginSuccessEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.user.ThirdBindFragment;
import com.meltavel.cityleader.ui.user.ThirdRegisterOrBindPhoneFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImproveFragmentDialog extends  BaseDialogFragment  {

    /**
     * Created anew on every submit and given this dialog, which implements IViewCallBack.
     */
    private AccountApi presenter;
    private Unbinder unbinder;

    /**
     * Read from the "identification" argument in onCreateView; it must be non-blank when
     * submitting.
     */
    private String mIDen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Replaces the base theme set in super.onCreate with a translucent full-screen one.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_improve, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments()!=null){
            mIDen = getArguments().getString("identification");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, once the dialog exists. Returning true for KEYCODE_BACK consumes Back
        // so the dialog stays open, while other keys get default handling.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public static ImproveFragmentDialog showImproveDialog(FragmentActivity activity, Bundle bundle) {
        ImproveFragmentDialog frg = new ImproveFragmentDialog();
        if (bundle != null) {
            frg.setArguments(bundle);
        }
        // Uses the platform FragmentManager because this extends android.app.DialogFragment, even
        // though a FragmentActivity is passed in.
        frg.show(activity.getFragmentManager(), ImproveFragmentDialog.class.getSimpleName());
        return frg;
    }

    @OnClick({R.id.dfl_talk_later,R.id.dfl_tv_improve})
    public void onClick (View view){
        switch (view.getId()){
            case R.id.dfl_talk_later:
                // Both branches forward getArguments() unchanged, which is null when no bundle was
                // given. This dialog is not dismissed here.
                ThirdBindFragment.showInstance((FragmentActivity) getActivity(), getArguments());
            break;
            case R.id.dfl_tv_improve:
                ThirdRegisterOrBindPhoneFragment.show((FragmentActivity) getActivity(), getArguments());
            break;
        }
    }

    private void submitIdentification(){
        presenter = new AccountApi(this);

        ThirdJumpOutInfo jumpOutInfo = new ThirdJumpOutInfo();
        // A blank identification throws RuntimeException instead of sending a request, e.g. when
        // the dialog was shown without a bundle.
        if (Validator.isBlank(mIDen)){
            throw new RuntimeException("mIDen must not be empty or null!");
        }
        jumpOutInfo.identification = mIDen;
        presenter.thirdJumpOut(jumpOutInfo);
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestId()){
            // 10012 is the only request id handled; other ids are ignored.
            case 10012:
                AccountVerifyInfo mAccountVerifyInfo = (AccountVerifyInfo)result.getData();
                ClApplication.getInstance().localStorageInfo.setAccountVerifyInfo(mAccountVerifyInfo);
                // This dialog is itself a subscriber, so the event also reaches
                // onThirdLoginSuccess below.
                EventBus.getDefault().post(new ThirdLoginSuccessEvent());
                dismiss();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginSuccess(ThirdLoginSuccessEvent event) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate. unbinder is null if onCreateView never ran, hence
        // the check.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * The close icon submits the identification instead of simply dismissing; the dialog closes
     * only after a success or a login event.
     */
    @OnClick(R.id.im_close)
    public void onClick() {
        submitIdentification();
    }
}
