/*
 * This is the second step of changing the bound phone. It receives the AccountChangeInfo produced
 * by BindMobileOldActivity. It sends an SMS code of type BIND_PHONE to the new number. It then
 * submits the number, the code and changeInfo.identification through rebindPhone. A code 10115
 * reply opens AccountSettingsActivity.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.AccountChangeInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.util2.ViewHelper;

public class ChangeMobileNewActivity extends BaseToolbarActivity implements View.OnClickListener {

    private ClearEditText phoneEdit;
    private ClearEditText checkCodeEdit;
    private Button getCodeButton;
    private Button okButton;
    private AccountApi presenter;
    private String phone;
    private AccountChangeInfo changeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_new);
        // The activity must be started with this extra. submitInput reads
        // changeInfo.identification without a null check.
        changeInfo = (AccountChangeInfo) getIntent().getSerializableExtra("accountchangeInfo");
        initViews();
    }


    private void initViews() {
        setTitle("修改绑定手机号");
        presenter = new AccountApi(this);
        phoneEdit = (ClearEditText) findViewById(R.id.edt_change_mobile_new_phone);
        checkCodeEdit = (ClearEditText) findViewById(R.id.edt_change_mobile_new_checkCode);
        getCodeButton = (Button) findViewById(R.id.btn_change_mobile_new_getCode);
        okButton = (Button) findViewById(R.id.btn_change_mobile_new_ok);
        phoneEdit.bindButton(getCodeButton);
        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_mobile_new_getCode:
                // The code goes to whatever is typed, with no validation before sending.
                phone = phoneEdit.getText().toString();
                sendCheckCode(phone, CheckCodeType.BIND_PHONE);
                break;
            case R.id.btn_change_mobile_new_ok:
                submitInput();
                break;
            default:
                break;
        }
    }

    /**
     * The same check order as the first step: blank phone, blank code, then mobile format. The
     * first failure shows a toast and returns.
     */
    private void submitInput() {
        phone = phoneEdit.getText().toString();
        String checkCode = checkCodeEdit.getText().toString();
        if (Validator.isBlank(phone)) {
            showToast("请输入手机号码");
            return;
        }

        if (Validator.isBlank(checkCode)) {
            showToast("请输入验证码");
            return;
        }

        if (!Validator.isMobileNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        // The identification links this request to the old-phone check that was passed in the
        // first step.
        presenter.rebindPhone(phone, checkCode, changeInfo.identification);
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getCode()) {
            case 10105:
                // Code 10105 follows a code request and starts ViewHelper's countdown on the
                // get-code button with 60L.
                ViewHelper.startCountDown(getCodeButton, 60L);

                break;
            case 10115:
                // Starts the settings screen anew. The two earlier steps were launched with
                // NO_HISTORY, so they are not in the back stack.
                startActivity(new Intent(this, AccountSettingsActivity.class));
                break;
            default:
                break;
        }
    }
}
