/*
 * Second step of password recovery: it reads two new-password entries, checks them locally, and
 * sends the reset with the identification saved by ForgotPasswordValidateActivity. That
 * identification is read once in onCreate from application local storage, so it must be stored
 * before this screen starts. Each password field has its own eye icon, which toggles between
 * masked and plain input, and a flag tracks the state per field. A success reply with the handled
 * code shows a toast and opens the login screen.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.util2.ViewHelper;

public class ForgotPasswordResetActivity extends BaseActivity {

    private ClearEditText newPasswordEdit;
    private ClearEditText repeatPasswordEdit;
    private AccountApi accountPresenter;
    private String identification;

    @BindView(R.id.new_password_look)
    ImageView newPasswordLook;
    @BindView(R.id.enter_password_look)
    ImageView enterPasswordLook;
    /**
     * Per-field visibility flags. Their starting value false matches the masked state set by
     * initPasswordVisibility.
     */
    private Boolean newPasswordVisible = false;
    private Boolean repeatPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_reset);
        // Binding must come before initView, because initPasswordVisibility sets images on the two
        // bound eye icons.
        ButterKnife.bind(this);
        identification = ClApplication.getInstance().localStorageInfo.getIdentification();
        initView();
    }

    private void initView() {
        accountPresenter = new AccountApi(this);
        newPasswordEdit = (ClearEditText) findViewById(R.id.edt_forgot_newPassword);
        repeatPasswordEdit = (ClearEditText) findViewById(R.id.edt_forgot_newPassword_repeat);
        findViewById(R.id.btn_forgot_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNewPassword();
            }
        });
        initPasswordVisibility();
    }

    private void initPasswordVisibility() {
        hidePassword(newPasswordEdit, newPasswordLook);
        hidePassword(repeatPasswordEdit, enterPasswordLook);
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears: blank
     * first entry, blank second entry, mismatch, then the shared format rule. The reset request is
     * sent only when all checks pass, and its reply arrives later through onSuccess.
     */
    private void submitNewPassword() {
        String newPassword = newPasswordEdit.getText().toString();
        String repeatPassword = repeatPasswordEdit.getText().toString();
        if (Validator.isBlank(newPassword)) {
            showToast("请输入密码");
        } else if (Validator.isBlank(repeatPassword)) {
            showToast("请再次输入密码");
        } else if (!newPassword.equals(repeatPassword)) {
            showToast("两次密码不一致");
        } else if (!ViewHelper.isPasswordValid(newPassword)) {
            showToast(getString(R.string.password_format_error));
        } else {
            accountPresenter.resetPassword(identification, newPassword);
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        // Other reply codes get no handling here beyond what the base class does.
        switch (result.getApiCode()) {
            case 10104:
                showToast(R.string.update_success);
                // Login starts without finishing this screen, so this screen stays on the back
                // stack.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void hidePassword(EditText passwordEdit, ImageView showPassword) {
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can move the cursor, so it is placed back after the last
        // character.
        passwordEdit.setSelection(passwordEdit.getText().length());
        showPassword.setImageResource(R.mipmap.password_hide);
    }

    private void showPassword(EditText passwordEdit, ImageView showPassword) {
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordEdit.setSelection(passwordEdit.getText().length());
        // Mirrors hidePassword, using the visible-password variation and the open-eye icon.
        showPassword.setImageResource(R.mipmap.password_showing);
    }

    @OnClick({R.id.new_password_look, R.id.enter_password_look, R.id.iv_back})
    public void onClick(View view) {
        // Each eye icon flips only its own flag and field, so the two fields toggle independently.
        // The back arrow just finishes the screen.
        switch (view.getId()) {
            case R.id.new_password_look:
                if (newPasswordVisible) {
                    newPasswordVisible = false;
                    hidePassword(newPasswordEdit, newPasswordLook);
                } else {
                    newPasswordVisible = true;
                    showPassword(newPasswordEdit, newPasswordLook);
                }
                break;
            case R.id.enter_password_look:
                if (repeatPasswordVisible) {
                    repeatPasswordVisible = false;
                    hidePassword(repeatPasswordEdit, enterPasswordLook);
                } else {
                    repeatPasswordVisible = true;
                    showPassword(repeatPasswordEdit, enterPasswordLook);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
