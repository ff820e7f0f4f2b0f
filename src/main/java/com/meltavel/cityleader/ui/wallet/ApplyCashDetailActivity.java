/*
 * Shows the result of a withdrawal: the account type and the amount. Opened with a nonzero
 * "withdraw" id, it requests that bill's check status, marks the tips as approved, and fills the
 * amount from the 40111 reply. Otherwise it formats the "walletMoney" amount in cents sent by
 * ApplyCashActivity. The finish button opens MainActivity.
 */
package com.meltavel.cityleader.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.MoneyFormatter;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.bean.BillsCheckStatus;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.main.MainActivity;

/**
 * @描述： 提交申请
 */

public class ApplyCashDetailActivity extends BaseToolbarActivity {

    private TextView accountTypeView;
    private TextView moneyView;
    private String moneyText;
    private Button finishButton;
    private String accountTypeText;
    private BillsCheckStatus checkStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cash_detail);
        // Must run before initViews, which copies accountTypeText and moneyText into the views.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Long withdrawApply = intent.getLongExtra("withdraw", 0L);
        // A zero id, which is also the default when the extra is absent, means the screen came
        // straight from a new application.
        if (withdrawApply.longValue() != 0L) {
            WalletApi walletApi = new WalletApi(this);
            // In this branch moneyText stays null, so the amount view is empty until the 40111
            // reply sets it.
            walletApi.loadBillCheckStatus(withdrawApply.longValue());
            ((TextView) findViewById(R.id.tv_tips_check)).setText("提现审核通过");
            findViewById(R.id.tv_tips_status).setVisibility(View.GONE);
        } else {
            // The amount arrives in cents from ApplyCashActivity and is passed to MoneyFormatter.
            moneyText = MoneyFormatter.format(Long.valueOf(intent.getLongExtra("walletMoney", 0L)));
        }

        RelationAccountType accountType = (RelationAccountType) intent.getSerializableExtra
                ("walletAccountType");
        // Any other or missing type leaves accountTypeText null, so the account label stays empty.
        if (accountType == RelationAccountType.WE_CHAT) {
            accountTypeText = "微信";
        } else if (accountType == RelationAccountType.ALIPAY) {
            accountTypeText = "支付宝";
        }
    }

    private void initViews() {
        setTitle("提现详情");
        accountTypeView = (TextView) findViewById(R.id.tv_apply_cash_detail_accountType);
        moneyView = (TextView) findViewById(R.id.tv_apply_cash_detail_money);
        finishButton = (Button) findViewById(R.id.btn_apply_cash_detail_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here; it only starts MainActivity.
                startActivity(new Intent(ApplyCashDetailActivity.this, MainActivity.class));
            }
        });
        accountTypeView.setText(accountTypeText);
        moneyView.setText(moneyText);
    }

    @Override
    public void onSuccess(ResponseResult res) {
        super.onSuccess(res);
        switch (res.getRequestCode()) {
            case 40111: {//提现审核状态回调
                checkStatus = (BillsCheckStatus) res.getData();
                // The server's money string is shown as is, without the formatting used for the
                // intent amount.
                moneyText = checkStatus.money;
                moneyView.setText(moneyText);
            }
        }
    }


}
