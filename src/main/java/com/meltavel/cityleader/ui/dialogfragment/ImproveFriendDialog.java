/*
 * Translucent full-screen dialog that collects an invitation code. Skipping, or entering a blank
 * code, just dismisses. A non-blank trimmed code is sent through AccountApi.commitRecCode. The
 * dialog then dismisses on a success with request id 150001, or on any error after the base class
 * has toasted the message.
 */
package com.meltavel.cityleader.ui.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.CommitRecCodeInfo;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

public class ImproveFriendDialog extends BaseDialogFragment {

    private Unbinder unbinder;
    /**
     * Bound in onCreateView and released through unbinder in onDestroy.
     */
    @BindView(R.id.inv_edt_write)EditText mInvCodeEt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_write_inv, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static ImproveFriendDialog showImproveFriendDialog(FragmentActivity activity, Bundle bundle) {
        ImproveFriendDialog frg = new ImproveFriendDialog();
        if (bundle != null) {
            frg.setArguments(bundle);
        }
        frg.show(activity.getFragmentManager(), ImproveFriendDialog.class.getSimpleName());
        return frg;
    }


    @Override
    public void onSuccess(ResponseResult result) {
        // super.onSuccess is an empty default; only request id 150001 closes the dialog.
        super.onSuccess(result);
        switch (result.getRequestId()){
            case 150001:
                dismiss();
            break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        // Calling super first shows the server message as a toast, and only then does the dialog
        // close.
        super.onError(result);
        dismiss();
    }

    @Override
    public void onDestroy() {
        if (unbinder!=null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_jump_out,R.id.btn_enter})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_jump_out:
                dismiss();
            break;
            case R.id.btn_enter:
                // Trimming makes input of only spaces count as blank, e.g. "   " dismisses without
                // a request.
                if (Validator.isBlank(mInvCodeEt.getText().toString().trim())){
                    dismiss();
                }else {
                    AccountApi presenter = new AccountApi(this);
                    CommitRecCodeInfo mCommitRecCodeInfo = new CommitRecCodeInfo();
                    mCommitRecCodeInfo.code = mInvCodeEt.getText().toString().trim();
                    presenter.commitRecCode(mCommitRecCodeInfo);
                }
            break;
        }
    }
}
