/*
 * Lets the user choose which linked account, WeChat or Alipay, receives a cash withdrawal, and
 * send them off to bind or change either account. On every resume, refreshAccounts either reads
 * the list passed in the intent or asks WalletApi for it, with this activity as the callback;
 * onSuccess then runs the same steps. Those steps pick out the two accounts, draw normal mode, and
 * reapply the preselection from the intent. The tv_cancel button switches between "normal" and
 * "edit" mode. In normal mode, tv_enter returns the chosen account type and account as the
 * activity result. The mode-drawing methods read both wechatAccount and alipayAccount, so both
 * must be set before they run.
 */
package com.meltavel.cityleader.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.bean.AccountRelationInfo;
import com.meltavel.cityleader.bean.AccountRelationListInfo;
import com.meltavel.cityleader.bean.enums.RelationAccountType;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.user.BindAlipayActivity;
import com.meltavel.cityleader.ui.user.UnbindAlipayActivity;
import com.meltavel.cityleader.ui.user.BindWeChatActivity;
import com.meltavel.cityleader.ui.widget.NoTouchTextView;
import com.meltavel.cityleader.util2.ViewHelper;

import java.util.List;

public class CashAccountSelectActivity extends Activity implements View.OnClickListener, com.cyvolix.okHttpUtils.viewCallback.IViewCallBack {

    /**
     * Filled from the layout ids by the matching binding class when ButterKnife.bind runs, and set
     * back to null by unbind in onDestroy.
     */
    @BindView(R.id.alipay_has_bind_name)
    TextView alipayHasBindName;
    @BindView(R.id.wechat_has_bind_name)
    TextView wechatHasBindName;
    @BindView(R.id.wechat_has_bind_title)
    TextView wechatHasBindTitle;
    @BindView(R.id.alipay_has_bind_title)
    TextView alipayHasBindTitle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;
    @BindView(R.id.tv_cash_account_select_bindAlipay)
    NoTouchTextView mTvGoBindAliPay;
    @BindView(R.id.tv_cash_account_select_bindWeChat)
    NoTouchTextView mTvGoBindWechat;

    /**
     * Colour values read from resources at bind time: gray for the bind links, yellow for the
     * selected account, and black for everything else.
     */
    @BindColor(R.color.wallet_gray)
    int WALLET_GRAY;

    @BindColor(R.color.order_yellow)
    int SELECT_YELLOW;

    @BindColor(R.color.black)
    int BLACK;


    /**
     * Looked up by id in initViews, so these fields are not cleared on unbind.
     */
    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;
    private ImageView wechatCheck;
    private ImageView alipayCheck;
    private Unbinder unbinder;
    private WalletApi relationPresenter;

    /**
     * The account picked in normal mode, or null when none is picked; tv_enter reads it to build
     * the result, and refreshAccounts and showEditMode clear it.
     */
    private RelationAccountType selectedType;
    /**
     * The preselection from the intent, which initViews overwrites and which may then be null;
     * updateBindViews compares it with the literals "WECHAT_PAY" and "ALIPAY", so null simply
     * matches neither.
     */
    private String selectType = "NULL";
    /**
     * Accounts from the intent or from the last fetch; a null or empty list makes refreshAccounts
     * fetch.
     */
    private List<AccountRelationInfo> relationList;
    /**
     * The last list entry whose type matches WeChat, or null if the list has none.
     */
    private AccountRelationInfo wechatAccount;
    private AccountRelationInfo alipayAccount;
    /**
     * Either "normal" (pick an account) or "edit" (change bindings); tv_cancel and tv_enter switch
     * between them.
     */
    private String mode = "normal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_account_select);
        // Binding has to come after setContentView so the ids exist, and before initViews, which
        // sets colours on bound views.
        unbinder = ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first showing and on every return, so bindings changed in the bind or unbind
        // screens show up.
        refreshAccounts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Back from the bind and unbind screens the accounts are fetched again.
        relationList = null;
    }

    @Override
    protected void onDestroy() {
        // Unbinding sets the bound view fields to null, so no code may touch them after this.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void refreshAccounts() {
        // Any earlier pick is dropped here; only the intent's preselection is put back, by
        // updateBindViews.
        selectedType = null;
        // With no list passed in, the accounts are fetched, and onSuccess finishes the same steps.
        // A list passed in serves the first showing; onPause drops it, so later resumes fetch.
        if (relationList == null || relationList.size() == 0) {
            relationPresenter = new WalletApi(this);
            //首先更新列表
            relationPresenter.loadAccountRelations();
        } else {
            // Types are matched case-insensitively against the enum's name field; other types are
            // ignored, and for a type that appears twice the later entry wins.
            for (AccountRelationInfo accountRelationInfo : relationList) {
                if (RelationAccountType.WE_CHAT.name.equalsIgnoreCase(accountRelationInfo.relationAccountType)) {
                    wechatAccount = accountRelationInfo;
                }
                if (RelationAccountType.ALIPAY.name.equalsIgnoreCase(accountRelationInfo.relationAccountType)) {
                    alipayAccount = accountRelationInfo;
                }
            }
            // showNormalMode sets which views are visible; updateBindViews then fills in names and
            // reapplies the preselection on top of that.
            mode="normal";
            showNormalMode();
            updateBindViews();
        }
    }

    /**
     * 更新绑定信息
     */
    private void updateBindViews() {
        // Colours are reset first so a highlight from an earlier pick doesn't stay on an account
        // that is no longer picked.
        resetTextColors();
        // Nothing changes unless both accounts were found in the list.
        if (wechatAccount != null && alipayAccount != null) {
            if (!wechatAccount.bind) { //微信未绑定时,绑定按钮
                mTvGoBindWechat.setVisibility(View.VISIBLE);
                mTvGoBindWechat.setText("去绑定 >");
                wechatCheck.setVisibility(View.GONE);
                wechatHasBindName.setVisibility(View.GONE);//隐藏姓名
            } else if (mode.equals("edit")) {
                mTvGoBindWechat.setVisibility(View.VISIBLE);
                mTvGoBindWechat.setText("修改");
                wechatHasBindName.setVisibility(View.VISIBLE);
                wechatHasBindName.setText(alipayAccount.userName);
                wechatCheck.setVisibility(View.GONE);
            } else {
                //微信已绑定时, 显示绑定名字
                mTvGoBindWechat.setVisibility(View.GONE);
                wechatHasBindName.setVisibility(View.VISIBLE);
                wechatHasBindName.setText(wechatAccount.userName);
                // Highlights the name only when WeChat is the current pick; right after
                // refreshAccounts, selectedType is null, so only the preselection below can colour
                // it.
                if (RelationAccountType.WE_CHAT.equals(selectedType)) {
                    wechatHasBindName.setTextColor(SELECT_YELLOW);
                    wechatHasBindTitle.setTextColor(SELECT_YELLOW);
                }
            }
            if (!alipayAccount.bind) {
                //支付宝未绑定时,绑定按钮
                mTvGoBindAliPay.setVisibility(View.VISIBLE);
                mTvGoBindAliPay.setText("去绑定 >");
                alipayHasBindName.setVisibility(View.GONE);//隐藏姓名
                alipayCheck.setVisibility(View.GONE);
            } else if (mode.equals("edit")) {
                mTvGoBindAliPay.setVisibility(View.VISIBLE);
                mTvGoBindAliPay.setText("修改");
                alipayHasBindName.setVisibility(View.VISIBLE);
                alipayHasBindName.setText(alipayAccount.userName);
                alipayCheck.setVisibility(View.GONE);
            } else {
                mTvGoBindAliPay.setVisibility(View.GONE);
                alipayHasBindName.setVisibility(View.VISIBLE);
                alipayHasBindName.setText(alipayAccount.userName);
                if (RelationAccountType.ALIPAY.equals(selectedType)) {
                    alipayHasBindName.setTextColor(SELECT_YELLOW);
                    alipayHasBindTitle.setTextColor(SELECT_YELLOW);
                }
            }

            //恢复选中状态
            if ("WECHAT_PAY".equals(selectType) && wechatAccount.bind) {
                selectWechat();
            }
            if ("ALIPAY".equals(selectType) && alipayAccount.bind) {
                selectAlipay();
            }
        }
    }

    /**
     * Puts every name, title and link back to its unselected colour without touching visibility or
     * selectedType.
     */
    private void resetTextColors() {
        mTvGoBindWechat.setTextColor(WALLET_GRAY);
        mTvGoBindAliPay.setTextColor(WALLET_GRAY);
        wechatHasBindName.setTextColor(BLACK);
        wechatHasBindTitle.setTextColor(BLACK);
        alipayHasBindName.setTextColor(BLACK);
        alipayHasBindTitle.setTextColor(BLACK);
    }

    private void initViews() {
        // Reads the intent extras; the account list is cast straight from its serializable form.
        this.selectType = getIntent().getStringExtra("account_select_type");
        this.relationList = (List<AccountRelationInfo>) getIntent().getSerializableExtra("accountRelationInfo");
        setTitle("提现至");
        mTvGoBindAliPay = (NoTouchTextView) findViewById(R.id.tv_cash_account_select_bindAlipay);
        wechatLayout = (RelativeLayout) findViewById(R.id.ll_cash_account_select_wechat);
        alipayLayout = (RelativeLayout) findViewById(R.id.ll_cash_account_select_alipay);
        wechatCheck = (ImageView) findViewById(R.id.iv_cash_account_select_wechat);
        alipayCheck = (ImageView) findViewById(R.id.iv_cash_account_select_alipay);
        // Both row layouts and both bind links are routed to onClick below.
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        mTvGoBindAliPay.setOnClickListener(this);
        mTvGoBindWechat.setOnClickListener(this);
        // Until the accounts load, no account is shown as chosen, so the titles start in black.
        wechatHasBindTitle.setTextColor(BLACK);
        alipayHasBindTitle.setTextColor(BLACK);
    }

    @Override
    public void onClick(View v) {
        // A row tap does nothing while its account is still null, which is the case before the
        // list loads. In edit mode, a bound account opens its change screen. In normal mode, a
        // bound account becomes the pick. In either mode, an unbound account starts the bind flow.
        switch (v.getId()) {
            case R.id.ll_cash_account_select_wechat:
                if (wechatAccount != null) {
                    if (mode.equals("edit")) {
                        if (wechatAccount.bind) {
                            // The account string is passed along so the next screen knows which
                            // WeChat binding to change.
                            Intent intent = new Intent(this, BindWeChatActivity.class);
                            intent.putExtra("account", wechatAccount.account);
                            startActivity(intent);
                        } else {
                            startBindWechat();
                        }
                    } else {
                        if (wechatAccount.bind) {
                            selectWechat();
                        } else {
                            startBindWechat();
                        }
                    }

                }
                break;
            case R.id.ll_cash_account_select_alipay:
                if (alipayAccount != null) {
                    if (mode.equals("edit")) {
                        if (alipayAccount.bind) {
                            // For Alipay, edit mode opens UnbindAlipayActivity with the bound
                            // account string.
                            Intent intent = new Intent(this, UnbindAlipayActivity.class);
                            intent.putExtra("account", alipayAccount.account);
                            startActivity(intent);
                        } else {
                            startBindAlipay();
                        }
                    } else {
                        if (alipayAccount.bind) {
                            selectAlipay();
                        } else {
                            startBindAlipay();
                        }
                    }
                }
                break;
        }
    }

    private void startBindAlipay() {
        Intent intent = new Intent(CashAccountSelectActivity.this, BindAlipayActivity.class);
        // Started for a result with request code 1002; the WeChat flow uses 1001, so the two can
        // be told apart.
        startActivityForResult(intent, 1002);
    }

    private void startBindWechat() {
        Intent intent = new Intent(CashAccountSelectActivity.this, WebViewActivity.class);
        // Opens an in-app web page whose URL is the server base from ViewHelper plus a fixed path.
        intent.putExtra("weburl", ViewHelper.getServerUrl() + "examples/accountTips.html");
        intent.putExtra("title", "微信转账绑定");
        startActivityForResult(intent, 1001);
    }

    /**
     * The two checks and colour sets are exclusive; picking Alipay hides the WeChat check and
     * turns the WeChat texts black.
     */
    private void selectAlipay() {
        wechatCheck.setVisibility(View.GONE);
        alipayCheck.setVisibility(View.VISIBLE);
        selectedType = RelationAccountType.ALIPAY;
        wechatHasBindName.setTextColor(BLACK);
        wechatHasBindTitle.setTextColor(BLACK);
        alipayHasBindName.setTextColor(SELECT_YELLOW);
        alipayHasBindTitle.setTextColor(SELECT_YELLOW);
    }

    private void selectWechat() {
        wechatCheck.setVisibility(View.VISIBLE);
        alipayCheck.setVisibility(View.GONE);
        selectedType = RelationAccountType.WE_CHAT;
        wechatHasBindName.setTextColor(SELECT_YELLOW);
        wechatHasBindTitle.setTextColor(SELECT_YELLOW);
        alipayHasBindName.setTextColor(BLACK);
        alipayHasBindTitle.setTextColor(BLACK);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_enter, R.id.view_click})
    public void onDialogOnclick(View v) {
        switch (v.getId()) {
            // Tapping view_click closes the screen without setting a result.
            case R.id.view_click://点击其他,退出页面
                finish();
                break;
            case R.id.tv_cancel:
                // Ignored until both accounts exist, since both mode-drawing methods read their
                // bind flags.
                if (wechatAccount == null || alipayAccount == null) {
                    break;
                }
                // Going from edit back to normal shows the button label "编辑"; going into edit
                // changes it to "取消".
                if (mode.equals("edit")) {
                    mode = "normal";
                    showNormalMode();
                } else {
                    mode = "edit";
                    showEditMode();
                }
                break;
            case R.id.tv_enter:
                // In edit mode, tv_enter only leaves edit mode, and the screen stays open.
                if (mode.equals("edit")) {
                    mode = "normal";
                    showNormalMode();
                } else {
                    // With nothing picked, the activity finishes without calling setResult.
                    if (selectedType == null) {
                        finish();
                    } else {
                        Intent data = new Intent();
                        data.putExtra("walletAccountType", selectedType.name);
                        // Returns the type's name and the account string of whichever account is
                        // picked.
                        data.putExtra("walletAccount_", selectedType == RelationAccountType.ALIPAY ? alipayAccount.account : wechatAccount.account);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 编辑模式
     */
    public void showEditMode() {
        mTvCancel.setText("取消");
        resetTextColors();
        // Clearing the pick means that after leaving edit mode, showNormalMode takes its
        // resetTextColors branch and nothing is highlighted.
        selectedType = null;
        if (wechatAccount.bind) {
            wechatHasBindName.setVisibility(View.VISIBLE);
            wechatHasBindName.setText(wechatAccount.userName);
            wechatCheck.setVisibility(View.GONE);
            mTvGoBindWechat.setVisibility(View.VISIBLE);
            mTvGoBindWechat.setText("修改");
        } else {
            wechatHasBindName.setVisibility(View.GONE);
            // For an unbound account only the link text is changed, and the link's visibility
            // stays as it was.
            mTvGoBindWechat.setText("去绑定 >");
        }
        if (alipayAccount.bind) {
            alipayHasBindName.setVisibility(View.VISIBLE);
            alipayHasBindName.setText(alipayAccount.userName);
            alipayCheck.setVisibility(View.GONE);
            mTvGoBindAliPay.setVisibility(View.VISIBLE);
            mTvGoBindAliPay.setText("修改");
        } else {
            alipayHasBindName.setVisibility(View.GONE);
            mTvGoBindAliPay.setText("去绑定 >");
        }
    }

    /**
     * 正常模式
     */
    public void showNormalMode() {
        wechatCheck.setVisibility(View.GONE);
        alipayCheck.setVisibility(View.GONE);
        mTvCancel.setText("编辑");
        // Only visibility changes here; the name text is filled by updateBindViews, and edit mode
        // may have set it already.
        if (wechatAccount.bind) {
            mTvGoBindWechat.setVisibility(View.GONE);
            wechatHasBindName.setVisibility(View.VISIBLE);
        } else {
            wechatHasBindName.setVisibility(View.GONE);
            mTvGoBindWechat.setText("去绑定 >");
        }
        if (alipayAccount.bind) {
            alipayHasBindName.setVisibility(View.VISIBLE);
            mTvGoBindAliPay.setVisibility(View.GONE);
        } else {
            alipayHasBindName.setVisibility(View.GONE);
            mTvGoBindAliPay.setText("去绑定 >");
        }
        // Colours are reapplied from the current pick after the checks were hidden above, so a
        // pick kept across a mode change gets its check and highlight back.
        if (RelationAccountType.ALIPAY.equals(selectedType)) {
            selectAlipay();
        } else if (RelationAccountType.WE_CHAT.equals(selectedType)) {
            selectWechat();
        } else {
            resetTextColors();
        }
    }

    @Override
    public void onProcess(int progress) {

    }

    @Override
    public void onSuccess(ResponseResult response) {
        switch (response.getRequestCode()) {
            // This case handles the fetch started by refreshAccounts; its payload is cast to
            // AccountRelationListInfo.
            case 40107:
                // Replaces the list passed by the intent.
                this.relationList = ((AccountRelationListInfo) response.getResponse()).list;
                for (AccountRelationInfo accountRelationInfo : relationList) {
                    if (RelationAccountType.WE_CHAT.name.equalsIgnoreCase(accountRelationInfo.relationAccountType)) {
                        wechatAccount = accountRelationInfo;
                    }
                    if (RelationAccountType.ALIPAY.name.equalsIgnoreCase(accountRelationInfo.relationAccountType)) {
                        alipayAccount = accountRelationInfo;
                    }
                }
                mode = "normal";
                showNormalMode();
                updateBindViews();
                break;
        }
    }

    @Override
    public void onError(ResponseResult response) {

    }

    @Override
    public void onComplete() {

    }


}
