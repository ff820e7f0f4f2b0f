/*
 * This is the first step of changing the bound phone. The user enters the current number and
 * requests an SMS code of type UNBIND_PHONE through the inherited sendCheckCode. Submitting the
 * number and the code calls AccountApi.bindPhone. A code 10114 reply carries an AccountChangeInfo,
 * which is handed to ChangeMobileNewActivity for the second step.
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

public class BindMobileOldActivity extends BaseToolbarActivity implements View.OnClickListener {

    private ClearEditText phoneEdit;
    private ClearEditText checkCodeEdit;
    private Button getCodeButton;
    private Button validateButton;
    private AccountApi presenter;
    private String phone;
    private boolean bindFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getBooleanExtra("bind_type", false);
        setContentView(R.layout.activity_change_mobile_old);
        initViews();
    }

    private void initViews() {
        setTitle("修改绑定手机号");
        presenter = new AccountApi(this);
        phoneEdit = (ClearEditText) findViewById(R.id.edt_change_mobile_old_phone);
        checkCodeEdit = (ClearEditText) findViewById(R.id.edt_bind_mobile_checkCode);
        getCodeButton = (Button) findViewById(R.id.btn_register_mobile_old_getCode);
        validateButton = (Button) findViewById(R.id.btn_register_mobile_old_validate);
        phoneEdit.bindButton(getCodeButton);
        getCodeButton.setOnClickListener(this);
        validateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_mobile_old_getCode:
                // The code request uses the field's text at tap time, without the blank or format
                // checks that validateInput applies.
                phone = phoneEdit.getText().toString();
                sendCheckCode(phone, CheckCodeType.UNBIND_PHONE);
                break;
            case R.id.btn_register_mobile_old_validate:
                validateInput();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order: blank phone, blank code, then mobile format. The first one
     * that fails shows a toast and stops. For example, phone "123" with code "4567" passes both
     * blank checks, fails the format check, and sends nothing.
     */
    private void validateInput() {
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

        // A successful reply here is expected as code 10114, which onSuccess turns into the next
        // step.
        presenter.bindPhone(phone, checkCode);
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getCode()) {
            case 10105:
                // Code 10105 follows a code request and starts ViewHelper's countdown on the
                // get-code button, with the value 60L.
                ViewHelper.startCountDown(getCodeButton, 60L);
                break;
            case 10114:
                AccountChangeInfo accountChangeInfo = (AccountChangeInfo) response.getData();
                // The AccountChangeInfo is passed under "accountchangeInfo", the key that
                // ChangeMobileNewActivity reads. NO_HISTORY keeps the next screen out of the back
                // stack as well.
                Intent intent = new Intent(this, ChangeMobileNewActivity.class);
                intent.putExtra("accountchangeInfo", accountChangeInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
