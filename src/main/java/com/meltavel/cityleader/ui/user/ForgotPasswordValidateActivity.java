/*
 * First step of password recovery: the user enters a mobile number, requests a check code, then
 * submits the number and code for verification. Both network calls answer through onSuccess, which
 * tells them apart by reply code. One code saves the returned identification in application local
 * storage and opens the reset screen. The other starts a countdown on the get-code button.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.AccountChangeInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.util2.ViewHelper;

public class ForgotPasswordValidateActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mobileEdit;
    private ClearEditText checkCodeEdit;

    private Button validateButton;
    private TextView getCodeButton;
    private ImageView backButton;
    private AccountApi accountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_validate);
        initView();
    }

    @Override
    protected boolean fitWindow() {
        //needs to fit window
        return true;
    }

    private void initView() {
        accountPresenter = new AccountApi(this);
        mobileEdit = (ClearEditText) findViewById(R.id.edt_forgot_mobile);
        checkCodeEdit = (ClearEditText) findViewById(R.id.edt_forgot_checkCode);
        validateButton = (Button) findViewById(R.id.btn_forgot_validate);
        getCodeButton = (TextView) findViewById(R.id.btn_forgot_getCode);
        backButton = (ImageView) findViewById(R.id.iv_back);

        mobileEdit.bindButton(getCodeButton);

        validateButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Validates the number format first, then checks that the code is not blank. The request is
     * sent only when both checks pass.
     */
    private void submitCheckCode() {
        String phone = mobileEdit.getText().toString();
        String captcha = checkCodeEdit.getText().toString();
        if (!Validator.isMobileNumber(phone)) {
            showToast("请输入正确手机号码");
        } else if (Validator.isBlank(captcha)) {
            showToast("请输入验证码");
        } else {
            accountPresenter.verifyPhoneChange(phone, captcha);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_forgot_getCode:
                // The number is checked here on its own because a code can be requested before
                // submitting. sendCheckCode with FIND_PWD comes from the base activity.
                String phone = mobileEdit.getText().toString();
                if (!Validator.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号码");
                } else {
                    sendCheckCode(phone, CheckCodeType.FIND_PWD);
                }
                break;
            case R.id.btn_forgot_validate:
                submitCheckCode();
                break;
        }
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getApiCode()) {
            case 10103:
                AccountChangeInfo verifyPhoneInfo = (AccountChangeInfo) result.getData();
                Intent intent = new Intent(this, ForgotPasswordResetActivity.class);
                // Stored before the activity starts, because ForgotPasswordResetActivity reads it
                // in its onCreate.
                ClApplication.getInstance().localStorageInfo.setIdentification(verifyPhoneInfo.identification);
                startActivity(intent);
                break;
            case 10105:
                // Passes 60 as the countdown length for the get-code button once a code request
                // succeeds.
                ViewHelper.startCountDown(getCodeButton, 60L);
                break;
        }
    }
}
