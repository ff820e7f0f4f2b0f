/*
 * Shows the wallet balance, monthly and total income, and sales count, and is the starting point
 * for a withdrawal. onCreate starts two requests, one for the wallet and one for account-binding
 * info; onSuccess handles each by its request code. The withdraw button needs the binding info: if
 * it hasn't arrived, the button shows a toast and requests it again. If it has arrived and no
 * phone is bound, the button shows a limit dialog; otherwise it opens ApplyCashActivity with the
 * balance and default account type from the wallet response.
 */
package com.meltavel.cityleader.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.bean.AccountBindInfo;
import com.meltavel.cityleader.bean.WalletInfo;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.dialogfragment.ApplyMoneyLimitDialog;

public class WalletActivity extends BaseToolbarActivity implements View.OnClickListener {

    private TextView salesText;
    private TextView totalIncomeText;
    private TextView monthIncomeText;
    /**
     * Starts as "0" so that a withdrawal opened before the wallet response arrives still gets a
     * balance string.
     */
    private String walletBalance = "0";
    private TextView balanceText;
    private WalletApi relationPresenter;
    private AccountApi bindPresenter;
    private WalletInfo walletInfo;
    private AccountBindInfo accountBindInfo;
    /**
     * Stays null until the wallet response arrives, and is then passed to ApplyCashActivity
     * unchanged.
     */
    private String defaultType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initViews();
        loadData();
    }

    private void loadData() {
        // The two requests are independent, and their responses can arrive in either order.
        relationPresenter.loadWallet();
        bindPresenter.getAccountBind();
    }

    private void showWalletInfo() {
        defaultType = walletInfo.defaultType;
        walletBalance = walletInfo.wallet;
        balanceText.setText(walletBalance);
        monthIncomeText.setText(walletInfo.curMonth);
        totalIncomeText.setText(walletInfo.totalMonth);
        salesText.setText(String.valueOf(walletInfo.sale));
    }


    private void initViews() {
        relationPresenter = new WalletApi(this);
        bindPresenter = new AccountApi(this);
        setTitle("我的钱包");
        balanceText = (TextView) findViewById(R.id.tv_wallet_balance);
        monthIncomeText = (TextView) findViewById(R.id.tv_wallet_income_month);
        totalIncomeText = (TextView) findViewById(R.id.tv_wallet_income_all);
        salesText = (TextView) findViewById(R.id.tv_wallet_salesVolume);
        findViewById(R.id.itv_wallet_bills).setOnClickListener(this);
        findViewById(R.id.ftv_wallet_getCash).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itv_wallet_bills:
                startActivity(new Intent(WalletActivity.this, BillsActivity.class));
                break;
            case R.id.ftv_wallet_getCash:
                // Binding info may be missing because the first request failed or hasn't returned,
                // so the button requests it again and waits for another tap.
                if (accountBindInfo == null) {
                    showToast("网络错误,请稍后重试");
                    bindPresenter.getAccountBind();
                } else {
                    //判断是否绑定了手机
                    if (!accountBindInfo.bindPhone) {
                        // Without a bound phone, the limit dialog is shown instead of the
                        // withdrawal screen.
                        ApplyMoneyLimitDialog.show(this,null);
                    } else {
                        Intent intent = new Intent(WalletActivity.this, ApplyCashActivity.class);
                        intent.putExtra("walletBalance", walletBalance);
                        intent.putExtra("wallet_default_type", defaultType);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(ResponseResult response) {
        // The base activity handles the response first; this method then picks out its own two
        // request codes.
        super.onSuccess(response);
        // A null wallet payload is skipped, so the fields keep their earlier values.
        if (response.getRequestCode() == 130001 && response.getResponse()!=null) {
            walletInfo = (WalletInfo) response.getResponse();
            showWalletInfo();
        }
        if (response.getRequestCode() == 10017) {
            // No null check here; a null payload leaves accountBindInfo null, and the withdraw
            // button then takes its retry path.
            this.accountBindInfo = (AccountBindInfo) response.getResponse();
        }
    }


}
