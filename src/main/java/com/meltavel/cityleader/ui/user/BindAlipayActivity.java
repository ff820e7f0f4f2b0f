/*
 * Collects an Alipay account and the account's verified real name, then submits them to
 * AccountApi.bindRelation as an ALIPAY relation. The outcome goes back to the calling activity
 * through setResult, and the screen finishes. The presenter is created after the click listener is
 * set, but the listener reads it only when tapped.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class BindAlipayActivity extends BaseToolbarActivity {

    private ClearEditText nameEdit;
    private ClearEditText accountEdit;
    private Button commitButton;
    private AccountApi bindPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_binding);
        initViews();
        initPresenter();
    }

    private void initViews(){
        setTitle("绑定支付宝");
        nameEdit = (ClearEditText) findViewById(R.id.edt_alipay_binding_alipayName);
        accountEdit = (ClearEditText) findViewById(R.id.edt_alipay_binding_alipayAccount);
        commitButton = (Button) findViewById(R.id.btn_alipay_binding_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account field is checked before the name field. Both must be non-empty; no
                // format check happens here.
                if (TextUtils.isEmpty(accountEdit.getText())) {
                    showToast("请输入支付宝号");
                } else if (TextUtils.isEmpty(nameEdit.getText())){
                    showToast("请输入支付宝账户已验证的真实姓名");
                } else {
                    bindPresenter.bindRelation(accountEdit.getText().toString(), nameEdit.getText().toString(), RelationAccountType.ALIPAY);
                }
            }
        });
    }


    private void initPresenter(){
        bindPresenter = new AccountApi(this);
    }

    /**
     * Code 10108 returns RESULT_OK with the "account" extra, filled from the name field rather
     * than the account field. Any other code shows the unbind toast and returns RESULT_OK with no
     * data. Both paths finish the activity.
     */
    @Override
    public void onSuccess(ResponseResult response) {
        if (response.getCode() == 10108) {
            showToast("绑定成功");
            Intent successIntent = new Intent();
            successIntent.putExtra("account", nameEdit.getText().toString());
            setResult(Activity.RESULT_OK, successIntent);
            finish();
        } else {
            showToast("解绑成功");
            setResult(Activity.RESULT_OK);
            finish();
        }

    }
}
