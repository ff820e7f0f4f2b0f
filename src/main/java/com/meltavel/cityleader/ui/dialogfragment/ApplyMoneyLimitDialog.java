/*
 * Shows a full-screen, translucent, title-less dialog through the platform fragment manager.
 * show() builds it, attaches optional arguments and adds it under its class's simple name. One
 * handler just dismisses it. The other opens the phone-binding screen in bind mode, then
 * dismisses. ButterKnife binds the layout in onCreateView, and the binding is released in
 * onDestroyView.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.ui.user.ThirdRegisterOrBindPhoneFragment;

/**
 * 提现前须绑定手机：点空白处关闭，“立即绑定”打开绑定手机。
 */
public class ApplyMoneyLimitDialog extends BaseDialogFragment {

    View viewRoot;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog window is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_apply_money_limit, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static ApplyMoneyLimitDialog show(FragmentActivity activity, Bundle bundle) {
        ApplyMoneyLimitDialog dialog = new ApplyMoneyLimitDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        // The tag is the class's simple name, so the instance can be looked up in the platform
        // fragment manager.
        dialog.show(activity.getFragmentManager(), ApplyMoneyLimitDialog.class.getSimpleName());
        return dialog;
    }

    public void onViewClick() {
        dismiss();
    }

    public void onClick() {
        Bundle bundle = new Bundle();
        // 给当前账号绑定手机
        bundle.putBoolean("bind_type", true);
        ThirdRegisterOrBindPhoneFragment.show((FragmentActivity) getActivity(), bundle);
        // The binding screen is opened first, and only then does this dialog close.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never ran, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
