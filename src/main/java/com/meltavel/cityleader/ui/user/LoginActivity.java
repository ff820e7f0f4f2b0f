/*
 * Login screen offering phone-and-password login and WeChat login, with links to registration and
 * password recovery, plus a banner list fetched from the server. onCreate registers on the
 * EventBus, binds views, and prefills the phone from an optional last user. It then requests
 * banners and loads a phone-keyed avatar map on a background thread. Typing in the username field
 * looks up an avatar URL in that map and loads it with Glide. Replies arrive in onSuccess, split
 * by reply code: password login and WeChat login both open the main screen, and the banner reply
 * fills the banner.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.Validator;
import com.cyvolix.widget.CircularImageView;
import com.cyvolix.widget.ClearEditText;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api.BaseApi;
import com.meltavel.cityleader.api.LoginTracker;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.account.AccountManager;
import com.meltavel.cityleader.bean.BannerInfo;
import com.meltavel.cityleader.bean.BannerListInfo;
import com.meltavel.cityleader.bean.BannerRespInfo;
import com.meltavel.cityleader.bean.UserInfo;
import com.meltavel.cityleader.bean.WxChatInfo;
import com.meltavel.cityleader.bean.WxLoginResponseInfo;
import com.meltavel.cityleader.bean.event.WXGaveEvent;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.share.ImageShareHelper;
import com.meltavel.cityleader.util.GlideImageLoader;
import com.meltavel.cityleader.util2.ViewHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ClearEditText.OnTextChangedListener {

    /**
     * Created in initView, which must run before requestLoginBanner uses it.
     */
    private SystemApi bannerPresenter;
    @BindView(R.id.iv_avatar)
    CircularImageView civAvatar;
    @BindView(R.id.edt_login_password)
    ClearEditText edtLoginPassword;
    private ClearEditText usernameEdit;
    private ClearEditText passwordEdit;
    private Button loginButton;

    /**
     * The login button is enabled only when both flags are true. Each flag is updated only by its
     * own text watcher.
     */
    private boolean hasUsername;
    private boolean hasPassword;

    private AccountApi accountPresenter;
    private UserInfo lastUserInfo;
    /**
     * Released in onDestroy.
     */
    private Unbinder butterKnifeUnbinder;
    private IWXAPI wxApi;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets wxLoginSuccess receive WXGaveEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        // Bound before initView, because initView sets the icon on the bound passwordView.
        butterKnifeUnbinder = ButterKnife.bind(this);
        // May be null, in which case the phone field stays empty.
        lastUserInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        initView();
        requestLoginBanner();
    }

    @Override
    protected boolean fitWindow() {
        return true;
    }

    /**
     * Requests the login banners (reply 110003) and loads the account cache.
     */
    private void requestLoginBanner() {
        BannerInfo bannerInfo = new BannerInfo();
        bannerInfo.setLocation("LOGIN");
        bannerPresenter.fetchBannerList(bannerInfo);
        loadAccountCache();
    }

    private void initView() {
        accountPresenter = new AccountApi(this);
        bannerPresenter = new SystemApi(this);
        usernameEdit = (ClearEditText) findViewById(R.id.edt_login_username);
        passwordEdit = (ClearEditText) findViewById(R.id.edt_login_password);
        loginButton = (Button) findViewById(R.id.btn_login_ok);

        if (null != lastUserInfo) {
            usernameEdit.setText(lastUserInfo.phone);
        }

        findViewById(R.id.tv_login_forgot).setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        loginButton.setOnClickListener(this);

        //init password show/hide
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The field starts masked with the closed-eye icon, matching passwordVisible's default of
        // false.
        passwordView.setImageResource(R.mipmap.ico_eye_close);

        // Only the username field feeds onTextChanged, which drives the avatar lookup.
        usernameEdit.setOnTextChanged(this);


    }

    /**
     * Runs on the computation scheduler and, when done, replaces phoneAccountCache with the
     * account map. Until then, lookups hit the empty map declared below and find nothing.
     */
    private void loadAccountCache() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                phoneAccountCache = AccountManager.getInstance().getAccountCorrespond();
            }
        }).subscribeOn(Schedulers.computation()).subscribe();
    }

    /**
     * Keys are phone numbers, full or masked. Values are the avatar URLs loaded in onTextChanged.
     */
    private Map<String, String> phoneAccountCache = new HashMap<>();

    /**
     * Only checks that the username is not blank, while the password must pass the shared format
     * rule. The login result comes back in onSuccess.
     */
    private void attemptLogin() {
        String username = usernameEdit.getText().toString();
        String newPassword = passwordEdit.getText().toString();

        if (Validator.isBlank(username)) {
            showToast("请输入登录账号");
        } else if (!ViewHelper.isPasswordValid(newPassword)) {
            showToast(getString(R.string.password_format_error));
        } else {
            accountPresenter.login(username, newPassword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_ok:
                // The server base URL is refreshed from ViewHelper before every password login, so
                // the request goes to the current setting.
                BaseApi.URL_SITE = ViewHelper.getServerUrl();
                attemptLogin();
                break;

            case R.id.tv_login_forgot:
                startActivity(new Intent(this, ForgotPasswordValidateActivity.class));
                break;
            case R.id.iv_login_wechat:
                loginWithWeChat();
                break;
        }

    }

    public void loginWithWeChat() {
        ButterKnife.bind(this, this);
        // The WeChat API object is created and registered with the app id on every tap.
        wxApi = WXAPIFactory.createWXAPI(this, ImageShareHelper.appId, false);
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
     * Runs on the main thread. It sends the event's code to the server through a new AccountApi
     * bound to this screen, so the reply still lands in onSuccess under the WeChat code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginSuccess(WXGaveEvent event) {
        AccountApi accountPresenter = new AccountApi(this);
        WxChatInfo wxChatInfo = new WxChatInfo();
        wxChatInfo.code = event.code;
        accountPresenter.wxLogin(wxChatInfo);
    }

    @OnTextChanged(value = R.id.edt_login_username, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onUserNameTextChanged(CharSequence s, int start, int before, int count) {
        // Both watchers recompute from both flags, so the button stays enabled only while both
        // fields are non-empty, whichever field changed last.
        hasUsername = s.length() > 0;
        if (hasUsername && hasPassword) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }

    }

    @OnTextChanged(value = R.id.edt_login_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onMTextChanged(CharSequence s, int start, int before, int count) {
        hasPassword = s.length() > 0;
        if (hasUsername && hasPassword) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        if (null != butterKnifeUnbinder) {
            butterKnifeUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        switch (result.getApiCode()) {
            case 10002:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 11003:
                WxLoginResponseInfo wxLoginResponseInfo = (WxLoginResponseInfo) result.getData();
                if (wxLoginResponseInfo != null) {
                    // When login is true, the returned login info is saved and its openId passed
                    // to LoginTracker before the main screen opens. Otherwise the main screen gets
                    // is_first_login set to true. Both paths save the identification and finish
                    // this screen. A null payload does nothing.
                    if (wxLoginResponseInfo.login) {
                        getLocalStorageInfo().setAccountVerifyInfo(wxLoginResponseInfo.loginInfo);
                        LoginTracker.onLogin(wxLoginResponseInfo.loginInfo.openId);
                        ClApplication.getInstance().localStorageInfo.
                                setIdentification(wxLoginResponseInfo.identification);
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("is_first_login", true);
                        ClApplication.getInstance().localStorageInfo.
                                setIdentification(wxLoginResponseInfo.identification);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            case 110003:
                // Banners are shown only for a non-empty list, because loadBannerImages reads the
                // first image.
                bannerList = (BannerListInfo) result.getData();
                if (null != bannerList.banners && bannerList.banners.size() > 0) {
                    showBanner();
                }
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
    }

    @BindView(R.id.login_password_look)
    ImageView passwordView;
    @BindView(R.id.login_banner)
    Banner banner;

    /**
     * False means masked, which is the state initView sets.
     */
    private boolean passwordVisible;
    private BannerListInfo bannerList;

    @OnClick({R.id.login_password_look, R.id.tv_login_register, R.id.legacy_login_button})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.login_password_look:
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordView.setImageResource(R.mipmap.ico_eye_close);
                } else {
                    passwordVisible = true;
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordView.setImageResource(R.mipmap.ico_eye_open);
                }
                // Changing the input type can move the cursor, so it is placed after the last
                // character in either branch.
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.tv_login_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rebuilt from bannerList on each display.
     */
    List<String> bannerImages = new ArrayList<>();

    private void showBanner() {
        bannerImages.clear();
        banner.setImageLoader(new GlideImageLoader());
        loadBannerImages();
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                openBanner(position);
            }
        });
        banner.setDelayTime(3500);
        banner.start();
    }

    /**
     * Reads the banner at position - 1 in bannerList. It opens WebViewActivity with that banner's
     * URL as the weburl extra only when the URL is non-empty.
     */
    private void openBanner(int position) {
        Intent intent = new Intent(this, WebViewActivity.class);
        if (position >= 0 && !TextUtils.isEmpty(bannerList.banners.get(position - 1).bannerUrl)) {
            intent.putExtra("weburl", bannerList.banners.get(position - 1).bannerUrl);
            startActivity(intent);
        }
    }

    private void loadBannerImages() {
        bannerImages.clear();
        for (BannerRespInfo banner : bannerList.banners) {
            bannerImages.add(banner.bannerImg);
        }
        // Size the banner to the first image's aspect ratio
        Glide.with(this).load(bannerImages.get(0)).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = banner.getWidth();
                // Keeps the image's aspect ratio at the banner's current width. For example, a
                // 1080-pixel-wide banner and a 1200 by 600 image give 1080 * 600 / 1200 = 540.
                // Multiplying before dividing avoids losing precision to integer division.
                int height = width * bitmap.getHeight() / bitmap.getWidth();
                ViewGroup.LayoutParams params = banner.getLayoutParams();
                ((RelativeLayout.LayoutParams) params).height = height;
                ((RelativeLayout.LayoutParams) params).width = width;
                banner.setLayoutParams(params);
            }
        });
        // The image list is set right away, while the resize above happens later, when Glide
        // delivers the bitmap.
        banner.setImages(bannerImages);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String url = phoneAccountCache.get(s.toString());
        // Falls back to a masked key only when the full number has no entry and the text is
        // exactly 11 characters long. For example, "12345678901" becomes "123****8901", keeping
        // the first three and the last four characters.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(s) && s.length() == 11) {
            // Cached accounts may be keyed by the masked phone number
            String mobile = s.toString().substring(0, 3) + "****" + s.toString().substring(7, 11);
            url = phoneAccountCache.get(mobile);
        }
        // Runs on every text change, so the avatar always follows the latest input.
        Glide.with(this).load(url).into(civAvatar);
    }
}
