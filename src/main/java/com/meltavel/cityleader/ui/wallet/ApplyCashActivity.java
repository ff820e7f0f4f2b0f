/*
 * Lets the user request a withdrawal from the wallet balance to a linked Alipay or WeChat account.
 * onCreate reads the balance and the default account type from the intent, builds the views, and
 * then asks WalletApi for the linked-account list; that reply arrives in onSuccess as request code
 * 40107. Tapping the account label opens CashAccountSelectActivity, and its result sets
 * accountType and the label. Commit converts the typed amount to cents, checks it against the
 * balance and submits it. Reply 130003 opens ApplyCashDetailActivity with the account type and the
 * amount.
 */
package com.meltavel.cityleader.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.bean.AccountRelationInfo;
import com.meltavel.cityleader.bean.AccountRelationListInfo;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.util2.ViewHelper;

import java.io.Serializable;
import java.util.List;

import android.text.TextUtils;

/**
 * @描述： 申请提现界面
 */

public class ApplyCashActivity extends BaseToolbarActivity implements View
        .OnClickListener {

    private TextView accountTypeView;//提现账号
    private TextView allMoneyView;//全部提现
    private Button commitButton;//申请按钮
    private EditText moneyInput;//输入申请的金额
    /**
     * Bound by ButterKnife.bind in onCreate; it is hidden on each commit tap and shown only when
     * the amount exceeds the balance.
     */
    @BindView(R.id.money_over_get)
    TextView moneyOverGet;
    private WalletApi walletPresenter;
    /**
     * Requested amount in cents, set on commit and later passed to the detail screen.
     */
    private int walletMoney;
    private Unbinder unbinder;
    private String walletBalance;//钱包中的总余额
    /**
     * Stays ALIPAY while the label reads "请选择", so commit can go ahead without an explicit pick.
     */
    private RelationAccountType accountType = RelationAccountType.ALIPAY;//默认为支付
    // 宝
    private List<AccountRelationInfo> accountRelations;//第三方账号关联列表
    private String defaultAccountType;//接口,后台返回的默认钱包账号
    /**
     * One of "NULL", "ALIPAY" or "WECHAT_PAY"; it is passed to the picker as the current choice.
     */
    private String accountSelectType = "NULL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cash);
        // Must follow setContentView so the annotated views exist; the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        walletBalance = getIntent().getStringExtra("walletBalance");
        defaultAccountType = getIntent().getStringExtra("wallet_default_type");
        initViews();
        // Must come after initViews, which creates walletPresenter; in the other order the call
        // would hit a null presenter.
        loadAccounts();

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void loadAccounts() {
        walletPresenter.loadAccountRelations();
    }

    private void initViews() {
        // Replies to requests made through this object come back to this activity's onSuccess,
        // keyed by request code.
        walletPresenter = new WalletApi(this);
        setTitle("申请提现");
        accountTypeView = (TextView) findViewById(R.id.tv_apply_cash_accountType);

        allMoneyView = (TextView) findViewById(R.id.tv_apply_cash_money_all);

        commitButton = (Button) findViewById(R.id.btn_apply_cash_commit);

        moneyInput = (EditText) findViewById(R.id.edt_apply_cash_money);
        // The input is limited to two decimals, so on commit the amount converts to whole cents.
        ViewHelper.limitTwoDecimals(moneyInput);
        findViewById(R.id.tv_apply_cash_getAll).setOnClickListener(this);
        commitButton.setOnClickListener(this);
        accountTypeView.setOnClickListener(this);

        allMoneyView.setText(String.format("可转出金额：%s", walletBalance));
        // The default type from the intent sets the label and accountSelectType, and WEIXIN also
        // sets accountType. Otherwise accountType stays ALIPAY unless the picker changes it.
        if ("ALIPAY".equals(defaultAccountType)) {
            showAliPayAccount("");
        } else if ("WEIXIN".equals(defaultAccountType)) {
            accountType = RelationAccountType.WE_CHAT;
            showWeChatAccount("");
        } else {
            // Covers a missing extra or an unknown value: the label asks for a choice, and
            // accountType keeps its ALIPAY default.
            resetAccountType();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_cash_accountType: {
                // 传递已绑定的第三方账户信息
                Intent intent = new Intent(this, CashAccountSelectActivity.class);
                // accountRelations is null before the 40107 reply and after each return from the
                // picker, so the picker may get no list.
                intent.putExtra("accountRelationInfo", (Serializable) accountRelations);
                intent.putExtra("account_select_type", accountSelectType);
                // Request code 1001 is matched in onActivityResult.
                startActivityForResult(intent, 1001);
            }
            break;
            case R.id.tv_apply_cash_getAll: {
                // Copies the balance string as is; it is checked like typed input on commit.
                moneyInput.setText(walletBalance);
            }
            break;
            case R.id.btn_apply_cash_commit: {
                String moneyStr = moneyInput.getText().toString();
                moneyOverGet.setVisibility(View.GONE);
                if (Validator.isBlank(moneyStr)) {
                    showToast("请输入提现金额");
                } else {
                    // 金额换算为分，四舍五入
                    this.walletMoney = (int) (Float.valueOf(moneyStr) * 100.0F + 0.5);
                    // walletBalance must be a numeric string, because Float.valueOf throws on null
                    // or non-numeric text.
                    int balance = (int) (Float.valueOf(walletBalance) * 100.0F + 0.5);
                    // Amounts that round to zero cents, such as "0.004" (0.4 + 0.5 truncates to
                    // 0), are rejected here.
                    if (walletMoney <= 0) {
                        showToast("请输入正确的提现金额");
                    } else {
                        if (walletMoney > balance) {
                            moneyOverGet.setVisibility(View.VISIBLE);
                        } else {
                            // accountType is null only when the picker returned a type string that
                            // RelationAccountType.getType maps to null.
                            if (accountType == null) {
                                showToast("请选择提现绑定账号");
                            } else {
                                walletPresenter.loadRelationCount(walletMoney, accountType);
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 1001: {
                // The picker may have bound or unbound accounts: it fetches them on the next opening.
                accountRelations = null;
                if(resultCode != RESULT_OK) {
                    return;
                } else {
                    // Any type other than ALIPAY or WE_CHAT resets the label, and a null type is
                    // then refused on commit.
                    accountType = RelationAccountType.getType(data.getStringExtra
                            ("walletAccountType"));
                    String linkAccount = data.getStringExtra("walletAccount_");
                    if(accountType == RelationAccountType.ALIPAY) {
                        showAliPayAccount(linkAccount);
                    } else if (accountType == RelationAccountType.WE_CHAT) {
                        showWeChatAccount(linkAccount);
                    } else {
                        resetAccountType();
                    }
                }
            }
        }
    }

    private void resetAccountType() {
        accountTypeView.setText("请选择");
        accountSelectType = "NULL";
    }

    private void showWeChatAccount(String linkAccount){
        // With no account name the format resource is shown without arguments; otherwise the name
        // is filled in.
        String text = TextUtils.isEmpty(linkAccount) ? getString(R.string.wePay_account_format) : getString(R.string
                .wePay_account_format, linkAccount);
        accountTypeView.setText(text);
        accountSelectType = "WECHAT_PAY";
    }

    private void showAliPayAccount(String linkAccount){
        // An empty name shows the plain aliPay_account label instead of the format with the
        // account name.
        String text = TextUtils.isEmpty(linkAccount) ? getString(R.string.aliPay_account) : getString(R.string
                .aliPay_account_format, linkAccount);
        accountTypeView.setText(text);
        accountSelectType = "ALIPAY";
    }

    @Override
    public void onSuccess(ResponseResult res) {
        super.onSuccess(res);
        switch(res.getRequestCode()) {
            case 40107: {//第三方账号关联列表回调
                AccountRelationListInfo accountRelationListInfo = (AccountRelationListInfo) res.getData();
                accountRelations = accountRelationListInfo.list;
                // If several entries share a type, the last one wins.
                for(AccountRelationInfo info:accountRelations) {
                    if(RelationAccountType.WE_CHAT.name.equalsIgnoreCase(info.relationAccountType)) {
                        weChatAccount = info;
                    }
                    if(RelationAccountType.ALIPAY.name.equalsIgnoreCase(info.relationAccountType)) {
                        aliPayAccount = info;
                    }
                }
                // Only the label text changes, so accountType and accountSelectType keep the
                // values set in initViews.
                clearAccountLabel();
            }
            break;
            case 130003: {//申请提现回调
                Intent intent = new Intent(this, ApplyCashDetailActivity.class);
                intent.putExtra("walletAccountType", accountType);
                // Sent as a long because the detail screen reads it with getLongExtra, which
                // returns its default for an int extra.
                intent.putExtra("walletMoney", (long) walletMoney);
                startActivity(intent);
            }
            break;

        }
    }

    /**
     * Unlike resetAccountType, this leaves accountSelectType unchanged.
     */
    private void clearAccountLabel() {
        accountTypeView.setText("请选择");
    }

    /**
     * Set from the 40107 account list.
     */
    private AccountRelationInfo weChatAccount;//微信账户信息

    private AccountRelationInfo aliPayAccount;//支付宝账户信息
}
