/*
 * Builds its views by hand in onCreateView, reads bind_type and identification from the arguments
 * and adapts the title and recommend-code field to the mode. Clicks go through one onClick;
 * submit() validates, MD5s the password and sends either a phone-bind or a third-party register
 * request through AccountApi, and onSuccess reacts by request code. Both success paths post an
 * EventBus event and dismiss, leaving the next step to the event's receivers.
 */
package com.meltavel.cityleader.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Md5Util;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.FirstBindPhoneInfo;
import com.meltavel.cityleader.bean.ThirdLoginSuccessEvent;
import com.meltavel.cityleader.bean.ThirdPartRegisterInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.meltavel.cityleader.bean.event.BindPhoneSuccessEvent;
import com.meltavel.cityleader.ui.base.BaseDialogFragment;
import com.meltavel.cityleader.util2.ViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信账号补手机号：
 * 参数 bind_type 为 true 时给当前（微信）账号绑定手机（10014，成功后发 BindPhoneSuccessEvent）；
 * 否则用参数 identification 为首次微信登录的用户注册账号（10011，保存登录信息后发 ThirdLoginSuccessEvent）。
 */
public class ThirdRegisterOrBindPhoneFragment extends BaseDialogFragment implements View.OnClickListener {

    private ClearEditText phoneEdit;
    private TextView getCodeButton;
    private ClearEditText checkCodeEdit;
    private ClearEditText passwordEdit;
    private ClearEditText recommendCodeEdit;

    /**
     * True selects the phone-bind flow; false, the default when the argument is absent, selects
     * third-party registration.
     */
    private boolean bindType;
    private String identification;

    /**
     * Null arguments leave both fields at their defaults: registration mode, with identification
     * taken from local storage.
     */
    public static ThirdRegisterOrBindPhoneFragment show(FragmentActivity activity, Bundle bundle) {
        ThirdRegisterOrBindPhoneFragment fragment = new ThirdRegisterOrBindPhoneFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.show(activity.getFragmentManager(), ThirdRegisterOrBindPhoneFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_register_bind_phone, container, false);
        Bundle args = getArguments();
        if (args != null) {
            bindType = args.getBoolean("bind_type", false);
            identification = args.getString("identification");
        }
        // A missing or blank identification falls back to the one kept in ClApplication's local
        // storage, so callers may omit it.
        if (Validator.isBlank(identification)) {
            identification = ClApplication.getInstance().localStorageInfo.getIdentification();
        }

        ImageView backButton = (ImageView) view.findViewById(R.id.toolbar_left_ibtn);
        TextView titleView = (TextView) view.findViewById(R.id.toolbar_title);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        phoneEdit = (ClearEditText) view.findViewById(R.id.edt_third_phone);
        getCodeButton = (TextView) view.findViewById(R.id.btn_third_getCode);
        checkCodeEdit = (ClearEditText) view.findViewById(R.id.edt_third_checkCode);
        passwordEdit = (ClearEditText) view.findViewById(R.id.edt_third_password);
        recommendCodeEdit = (ClearEditText) view.findViewById(R.id.edt_third_recommendCode);

        backButton.setImageResource(R.mipmap.ic_back_black);
        titleView.setText(bindType ? "绑定手机" : "完善账号信息");
        toolbar.setContentInsetsRelative(0, 0);
        // 绑定手机时没有推荐码
        recommendCodeEdit.setVisibility(bindType ? View.GONE : View.VISIBLE);
        phoneEdit.bindButton(getCodeButton);

        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        view.findViewById(R.id.btn_third_commit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_ibtn:
                dismiss();
                break;
            case R.id.btn_third_getCode:
                String phone = phoneEdit.getText().toString().trim();
                if (!Validator.isMobileNumber(phone)) {
                    showMessage("请输入正确的手机号码");
                } else {
                    // The code type follows the mode, BIND_PHONE when binding and REGISTE
                    // otherwise; the countdown starts only in onSuccess on the 10105 reply.
                    new SystemApi(this).sendCheckCode(phone, bindType ? CheckCodeType.BIND_PHONE : CheckCodeType.REGISTE);
                }
                break;
            case R.id.btn_third_commit:
                submit();
                break;
        }
    }

    private void submit() {
        // All inputs are trimmed here, unlike RegisterActivity; checks stop at the first failure,
        // in the order phone, code, password rule.
        String phone = phoneEdit.getText().toString().trim();
        String code = checkCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (!Validator.isMobileNumber(phone)) {
            showMessage("请输入正确手机号码");
        } else if (Validator.isBlank(code)) {
            showMessage("请输入验证码");
        } else if (!ViewHelper.isPasswordValid(password)) {
            showMessage(getString(R.string.password_format_error));
        } else if (bindType) {
            FirstBindPhoneInfo info = new FirstBindPhoneInfo();
            info.account = phone;
            // The password leaves this class only as Md5Util's digest forced to lowercase, in both
            // branches.
            info.password = Md5Util.md5(password).toLowerCase();
            info.code = code;
            new AccountApi(this).firstBindPhone(info);
        } else {
            ThirdPartRegisterInfo info = new ThirdPartRegisterInfo();
            info.account = phone;
            info.password = Md5Util.md5(password).toLowerCase();
            info.code = code;
            String recommendCode = recommendCodeEdit.getText().toString().trim();
            // A blank recommend code is sent as null, and identification comes from the arguments
            // or local storage as set in onCreateView.
            info.recommendCode = Validator.isBlank(recommendCode) ? null : recommendCode;
            info.identification = identification;
            new AccountApi(this).thirdPartRegister(info);
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getRequestCode()) {
            case 10105:
                // Reply to the send-code request; starts a 60 second countdown on the get-code
                // button.
                ViewHelper.startCountDown(getCodeButton, 60L);
                break;
            case 10014:
                showMessage("绑定成功");
                EventBus.getDefault().post(new BindPhoneSuccessEvent());
                dismiss();
                break;
            case 10011:
                // The 10011 reply's data is cast to AccountVerifyInfo and stored in local storage
                // before the event is posted, so ThirdLoginSuccessEvent receivers can already read
                // it there.
                AccountVerifyInfo accountVerifyInfo = (AccountVerifyInfo) result.getData();
                ClApplication.getInstance().localStorageInfo.setAccountVerifyInfo(accountVerifyInfo);
                EventBus.getDefault().post(new ThirdLoginSuccessEvent());
                dismiss();
                break;
        }
    }

    private void showMessage(String msg) {
        // Uses getActivity() as the context, so it must be called while the fragment is attached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
