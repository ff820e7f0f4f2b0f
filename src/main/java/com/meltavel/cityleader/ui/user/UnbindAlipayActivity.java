/*
 * Shows the account text passed in the "account" extra, and the button sends one request through
 * AccountApi with RelationAccountType.ALIPAY. Replies reach this screen through the onSuccess
 * override. Only the reply with the expected request code shows a toast, sets RESULT_OK and closes
 * the screen.
 */
package com.meltavel.cityleader.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;

/**
 * 解绑支付宝：显示已绑定的账号（extra "account"），解绑后返回 RESULT_OK。
 */
public class UnbindAlipayActivity extends BaseToolbarActivity {

    /**
     * Created in onCreate from this activity. Only the button's click handler uses it.
     */
    private AccountApi presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_alipay);
        setTitle("解绑支付宝");
        presenter = new AccountApi(this);
        TextView accountText = (TextView) findViewById(R.id.tv_unbind_alipay_account);
        // If the extra is missing, the text view is left empty.
        accountText.setText(getIntent().getStringExtra("account"));
        findViewById(R.id.btn_unbind_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRelationAccounts(RelationAccountType.ALIPAY);
            }
        });
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // Only request code 10109 ends the screen. Any other reply gets only the base class
        // handling above.
        if (response.getRequestCode() == 10109) {
            showToast("解绑成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
