/*
 * Shows a dialog that binds a third-party login to a phone account. The button handler trims and
 * checks the phone and password, runs the password through Md5Util.md5 and lowercases the result,
 * then sends it with the stored identification through AccountApi.thirdBind. On the result with
 * task id 10013 it saves the returned AccountVerifyInfo, posts ThirdLoginSuccessEvent on the
 * default EventBus and closes the dialog. Errors show the message carried by the response.
 * ButterKnife bindings are created in onCreateView and released in onDestroyView.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Md5Util;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.ThirdBindInfo;
import com.meltavel.cityleader.bean.ThirdLoginSuccessEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class ThirdBindFragment extends BaseDialogFragment {

    @BindView(R.id.toolbar_left_ibtn)
    ImageView toolbarLeftIBtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set in onCreateView and null before then, which is why onDestroyView checks it.
     */
    private Unbinder unbinder;
    @BindView(R.id.edt_bind_mobile_phone)
    ClearEditText edtRegisterMobilePhone;
    @BindView(R.id.edt_bind_mobile_password)
    ClearEditText edtBindMobilePassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_bind, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {

        toolbarLeftIBtn.setImageResource(R.mipmap.ic_back_black);
        toolbarTitle.setText("绑定手机");
        // Zero insets remove the toolbar's default start and end content padding, so the back icon
        // sits at the edge.
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            // Unbinding before super.onDestroyView clears the bound view fields as the view is
            // torn down.
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.toolbar_left_ibtn)
    public void setBack(View view) {
        dismiss();
    }

    /**
     * Arguments are set only when a bundle is given. The fragment is shown with its simple class
     * name as the tag and returned so the caller can keep it.
     */
    public static ThirdBindFragment showInstance(FragmentActivity activity, Bundle bundle) {
        ThirdBindFragment fragment = new ThirdBindFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.show(activity.getFragmentManager(), ThirdBindFragment.class.getSimpleName());

        return fragment;
    }

    @OnClick(R.id.btn_bind_mobile_login)
    public void onClick() {
        // Both inputs are trimmed first, so a password made only of spaces counts as blank and is
        // rejected.
        String phone = edtRegisterMobilePhone.getText().toString().trim();
        String password = edtBindMobilePassword.getText().toString().trim();

        if (Validator.isBlank(phone))
            showMessage("请输入手机号码");
        else if (Validator.isBlank(password))
            showMessage("请输入密码");
        else {
            // Only the lowercased digest is passed on; the typed password itself never leaves this
            // method.
            bindAccount(phone, Md5Util.md5(password).toLowerCase());
        }
    }

    private void bindAccount(String account, String passwrod) {
        ThirdBindInfo info = new ThirdBindInfo();
        info.account = account;
        info.password = passwrod;
        // identification is read from the application-wide localStorageInfo at the moment of
        // sending.
        info.identification = ClApplication.getInstance().localStorageInfo.getIdentification();
        new AccountApi(this).thirdBind(info);
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        if (response.getTaskId() == 10013) {
            Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
            // The verify info is stored before the event is posted, so subscribers to
            // ThirdLoginSuccessEvent can already read it from local storage.
            AccountVerifyInfo accountVerifyInfo = (AccountVerifyInfo) response.getData();
            ClApplication.getInstance().localStorageInfo.setAccountVerifyInfo(accountVerifyInfo);
            EventBus.getDefault().post(new ThirdLoginSuccessEvent());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
            dismiss();
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        // Shows whatever message the error result carries.
        showMessage(response.getMessage());
    }

    /**
     * Uses getActivity() as the context, so this relies on the fragment being attached.
     */
    private void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
