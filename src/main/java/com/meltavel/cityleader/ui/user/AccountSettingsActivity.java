/*
 * Shows which login methods the account has bound and routes taps to changing the password,
 * binding or changing the phone, starting WeChat authorization, unbinding and logging out.
 * onCreate registers on the event bus, binds the views and asks AccountApi for the bind info.
 * Replies arrive in onSuccess, keyed by response code, and a code 10017 reply fills bindInfo and
 * drives showBindState. WeChat binding takes two steps: bindWeChat sends an auth request to the
 * WeChat app, and the auth code later comes back as a WXGaveEvent that is forwarded to wxLogin. A
 * BindPhoneSuccessEvent reloads the bind state.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.WalletApi;
import com.meltavel.cityleader.bean.AccountBindInfo;
import com.meltavel.cityleader.bean.AccountRelationInfo;
import com.meltavel.cityleader.bean.WxChatInfo;
import com.meltavel.cityleader.bean.event.BindPhoneSuccessEvent;
import com.meltavel.cityleader.bean.event.WXGaveEvent;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.share.ImageShareHelper;
import com.meltavel.cityleader.ui.widget.ForwardTextView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingsActivity extends BaseToolbarActivity {

    @BindView(R.id.ftv_account_settings_changePassword)
    View mItemChangePassword;
    @BindView(R.id.we_chat_forward_text)
    ForwardTextView mWeChatTextView;
    @BindView(R.id.tv_account_settings_mobile)
    TextView mobileTv;
    @BindView(R.id.fl_account_settings_bindWeChat)
    View weChatItem;
    @BindView(R.id.unbind)
    TextView unbind;
    @BindView(R.id.alert_password_line)
    View alertPasswordLine;
    @BindView(R.id.unbind_text)
    TextView unbindText;
    private WalletApi bindPresenter;
    private String phoneNumber;
    private AccountApi accountPresenter;
    private List<AccountRelationInfo> relationList = new ArrayList<>();
    private AccountRelationInfo wechatRelationInfo = new AccountRelationInfo();
    private AccountRelationInfo alipayRelationInfo = new AccountRelationInfo();
    private Unbinder unbinder;
    /**
     * Null until the first code 10017 reply arrives. The bind-mobile tap treats null as a network
     * failure and returns early.
     */
    private AccountBindInfo bindInfo;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pairs with the unregister call in onDestroy. Both @Subscribe methods receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_account_settings);
        // Binding must come after setContentView so the @BindView ids resolve. It must also come
        // before initViews, which uses mWeChatTextView.
        unbinder = ButterKnife.bind(this);
        initViews();
        loadAccountInfo();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        bindPresenter = new WalletApi(this);
        accountPresenter = new AccountApi(this);
        mWeChatTextView.showForwardIcon();
        setTitle("账户设置");
    }

    private void loadAccountInfo() {
        // The phone number is read synchronously from local storage. The bind info arrives later
        // through onSuccess, so bindInfo stays null until then.
        phoneNumber = getLocalStorageInfo().getAccountInfo().phone;
        accountPresenter.getAccountBind();
    }


    @OnClick({R.id.fl_account_settings_bindMobile, R.id.fl_account_settings_bindWeChat, R.id.ftv_account_settings_changePassword
            , R.id.unbind, R.id.btn_account_settings_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ftv_account_settings_changePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.fl_account_settings_bindMobile:

                // A null bindInfo means the getAccountBind reply has not arrived, so the screen
                // cannot yet tell whether a phone is bound.
                if (null == bindInfo) {
                    showToast("网络错误,请检查网络设置");
                    return;
                }
                // A bound phone must first be verified on BindMobileOldActivity. NO_HISTORY keeps
                // that screen out of the back stack once the flow moves on. Without a bound phone,
                // the bind fragment opens instead, with bind_type set to true.
                if (bindInfo.bindPhone) {
                    // 判断是否绑定手机号

                    Intent intent = new Intent(this, BindMobileOldActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bind_type", true);
                    ThirdRegisterOrBindPhoneFragment.show(this, bundle);
                }


                break;
            case R.id.fl_account_settings_bindWeChat:
                bindWeChat();
                break;
            case R.id.unbind:
                accountPresenter.thirdUnbind();
                break;
            case R.id.btn_account_settings_logout:

                // Every open activity is closed before the login screen starts, so Back cannot
                // return to an account page. The logout request is sent after that.
                ClApplication.getInstance().closeAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                accountPresenter.logout();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. The event carries the code WeChat returned for the request that
     * bindWeChat sent. A fresh AccountApi bound to this activity submits it through wxLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccess(WXGaveEvent event) {

        AccountApi accountApi = new AccountApi(this);
        WxChatInfo wxChatInfo = new WxChatInfo();
        wxChatInfo.code = event.code;
        accountApi.wxLogin(wxChatInfo);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhoneSuccess(BindPhoneSuccessEvent event) {
        loadAccountInfo();
    }


    /**
     * Builds the WeChat API object and registers the app id on every tap. If WeChat is not
     * installed, only a toast is shown. Otherwise it sends an auth request with the
     * snsapi_userinfo scope and the state value "login_type".
     */
    public void bindWeChat() {
        ButterKnife.bind(this, this);

        wxApi = WXAPIFactory.createWXAPI(this, ImageShareHelper.appId,
                false);
        wxApi.registerApp(ImageShareHelper.appId);
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login_type";
            wxApi.sendReq(req);
        } else {
            Toast.makeText(this, "要先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 10016 (unbind) refetches the bind info and re-enables the WeChat row. Code 11003 (bind)
     * updates the row locally without a refetch, by showing the unbind button and disabling the
     * row. Code 10017 carries the AccountBindInfo payload. Other codes get only the base handling.
     */
    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getCode()) {
            case 10016:
                showToast("解绑成功");
                accountPresenter.getAccountBind();
                weChatItem.setEnabled(true);
                break;
            case 11003:
                weChatItem.setEnabled(false);
                unbind.setVisibility(View.VISIBLE);
                unbindText.setVisibility(View.GONE);
                showToast("绑定成功");
                break;
            case 10017:

                bindInfo = (AccountBindInfo) response.getData();
                showBindState(bindInfo);
                break;
        }
    }


    /**
     * A bound phone shows its number, the change-password row and its divider. An unbound phone
     * shows a prompt to bind and hides both. A bound WeChat shows the unbind button and disables
     * the row so a tap cannot start another auth. An unbound WeChat shows the hint text and
     * re-enables the row.
     */
    private void showBindState(AccountBindInfo bindInfo) {
        if (bindInfo.bindPhone) {
            mobileTv.setText(bindInfo.phone);

            mItemChangePassword.setVisibility(View.VISIBLE);
            alertPasswordLine.setVisibility(View.VISIBLE);
        } else {
            mobileTv.setText("去绑定");
            mItemChangePassword.setVisibility(View.GONE);
            alertPasswordLine.setVisibility(View.GONE);
        }
        if (bindInfo.bindWeixin) {
            unbind.setVisibility(View.VISIBLE);
            unbindText.setVisibility(View.GONE);
            weChatItem.setEnabled(false);
            mWeChatTextView.showForwardIcon();
        } else {
            unbind.setVisibility(View.GONE);
            unbindText.setVisibility(View.VISIBLE);
            mWeChatTextView.showForwardIcon();
            weChatItem.setEnabled(true);
        }
    }


}
