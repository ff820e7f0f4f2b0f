/*
 * Validates the form locally, asks for an SMS code and submits the registration through
 * AccountApi, reacting to replies in onSuccess by request code. The phone is copied into
 * registerPhone at submit time, so the number sent with the request, not whatever the field holds
 * when the reply arrives, is handed to the login screen. ButterKnife injects the views in onCreate
 * and the unbinder releases them in onDestroy.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.UserInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.util2.ViewHelper;

/**
 * 注册：手机号 + 短信验证码 + 密码（+ 可选推荐码）。注册成功后回到登录界面并填好手机号。
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_register_mobile)
    ClearEditText mobileEdit;
    @BindView(R.id.btn_register_getCode)
    TextView getCodeButton;
    @BindView(R.id.edt_register_checkCode)
    ClearEditText checkCodeEdit;
    @BindView(R.id.edt_register_password)
    ClearEditText passwordEdit;
    @BindView(R.id.register_password_look)
    ImageView passwordLook;
    @BindView(R.id.edt_register_recommendCode)
    ClearEditText recommendCodeEdit;
    @BindView(R.id.btn_register_commit)
    Button commitButton;

    private AccountApi accountPresenter;
    private Unbinder unbinder;
    /**
     * Tracks which state the password look toggle shows; it starts false to match the
     * hidePassword() call in onCreate.
     */
    private boolean passwordVisible = false;
    private String registerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        accountPresenter = new AccountApi(this);
        mobileEdit.bindButton(getCodeButton);
        // Forces the masked input type and hide icon at start so the view agrees with
        // passwordVisible.
        hidePassword();
    }

    @Override
    protected boolean fitWindow() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void submitRegister() {
        String phone = mobileEdit.getText().toString();
        String code = checkCodeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String recommendCode = recommendCodeEdit.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast shows: phone
        // format, non-blank code, then the password rule in ViewHelper.
        if (!Validator.isMobileNumber(phone)) {
            showToast("请输入正确手机号码");
        } else if (Validator.isBlank(code)) {
            showToast("请输入验证码");
        } else if (!ViewHelper.isPasswordValid(password)) {
            showToast(getString(R.string.password_format_error));
        } else {
            registerPhone = phone;
            // A blank recommend code is sent as null rather than an empty string, and the last
            // argument is always null here.
            accountPresenter.register(phone, password, code, Validator.isBlank(recommendCode) ? null : recommendCode, null);
        }
    }

    private void hidePassword() {
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text; showPassword() does the same.
        passwordEdit.setSelection(passwordEdit.getText().length());
        passwordLook.setImageResource(R.mipmap.password_hide);
    }

    private void showPassword() {
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordEdit.setSelection(passwordEdit.getText().length());
        passwordLook.setImageResource(R.mipmap.password_showing);
    }

    @OnClick({R.id.btn_register_getCode, R.id.register_password_look, R.id.btn_register_commit, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_getCode:
                String phone = mobileEdit.getText().toString();
                if (!Validator.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号码");
                } else {
                    // 回复为 10105，成功后开始 60 秒倒计时
                    sendCheckCode(phone, CheckCodeType.REGISTE);
                }
                break;
            case R.id.register_password_look:
                // The flag flips before the helper runs, keeping it in step with the icon and
                // input type on every tap.
                if (passwordVisible) {
                    passwordVisible = false;
                    hidePassword();
                } else {
                    passwordVisible = true;
                    showPassword();
                }
                break;
            case R.id.btn_register_commit:
                submitRegister();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        // super.onSuccess runs for every reply first; only these two codes add behaviour here and
        // all others are ignored by this class.
        switch (result.getRequestCode()) {
            case 10004:
                showToast("注册成功");
                // 回到已开着的登录界面（CLEAR_TOP 以这个 intent 重建它），手机号已填好
                UserInfo userInfo = new UserInfo();
                userInfo.phone = registerPhone;
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("userInfo", userInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 10105:
                ViewHelper.startCountDown(getCodeButton, 60L);
                break;
        }
    }
}
