/*
 * Shows a WeChat-number field that works in two modes, chosen by the "account" extra. Without the
 * extra, the field is editable and the commit button is shown. With the extra, the number is shown
 * read-only, and the cancel button calls loadRelationAccounts with WE_CHAT. Results go back to the
 * caller through setResult.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

public class BindWeChatActivity extends BaseToolbarActivity {

    private EditText weChatEdit;
    private Button commitButton;
    private Button cancelButton;
    private String account;
    private AccountApi presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_binding);
        initViews();
        initAccount();
    }

    private void initViews() {
        setTitle("绑定微信号");
        weChatEdit = (EditText) findViewById(R.id.edt_wechat_wechatName);
        commitButton = (Button) findViewById(R.id.btn_wechat_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a prompt.
                if (TextUtils.isEmpty(weChatEdit.getText())) {
                    showToast("请输入微信号");
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.btn_binding_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is created later, in initAccount, but this listener reads it only
                // when tapped, after onCreate has finished.
                presenter.loadRelationAccounts(RelationAccountType.WE_CHAT);
            }
        });
    }

    private void initAccount() {
        // A missing or empty extra means a new binding, so cancel is hidden. A present value shows
        // the existing binding, so the field is disabled and filled, and commit is hidden.
        account = getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            weChatEdit.setEnabled(false);
            weChatEdit.setText(account);
            commitButton.setVisibility(View.GONE);

        }
        presenter = new AccountApi(this);
    }


    @Override
    public void onSuccess(ResponseResult response) {
        // Code 10108 returns RESULT_OK with the field text as "account". Any other code shows the
        // unbind toast and returns RESULT_OK with no data. Both paths finish the activity.
        if (response.getCode() == 10108) {
            showToast("绑定成功");
            Intent successIntent = new Intent();
            successIntent.putExtra("account", weChatEdit.getText().toString());
            setResult(Activity.RESULT_OK, successIntent);
            finish();
        } else {
            showToast("解绑成功");
            setResult(Activity.RESULT_OK);
            finish();
        }


    }
}
