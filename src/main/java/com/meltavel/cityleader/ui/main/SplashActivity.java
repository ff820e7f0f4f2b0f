/*
 * Decides where a cold start goes. On each resume it waits 1500 ms, then checks for a stored
 * AccountVerifyInfo. Without one, a first launch goes to the guide (and the first-launch flag is
 * cleared) and any other launch goes to login, each 2000 ms later. With one, it tries an
 * auto-login using the stored refresh token. Request 10015 stores the returned token and opens the
 * main screen 2000 ms later; on error it opens the main screen 2000 ms later as well. Message ids
 * 1000, 1001 and 1002 pick the main, guide and login screens, and each of those closes the splash.
 */
package com.meltavel.cityleader.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.AutoLoginInfo;
import com.meltavel.cityleader.ui.base.BaseNoActionBarActivity;
import com.meltavel.cityleader.ui.user.LoginActivity;

public class SplashActivity extends BaseNoActionBarActivity {

    AccountApi loginPresenter;
    SystemApi configPresenter;
    private Unbinder unbinder;

    /**
     * Turns delayed message ids into navigation. Message 1000 opens the main screen, 1001 the
     * guide and 1002 login, and each one finishes this activity.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that fires after onDestroy, whether queued before it or sent later by an
            // auto-login reply, is dropped.
            if (SplashActivity.this.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1000:
                    SplashActivity.this.goToMain();
                    break;
                case 1001:
                    SplashActivity.this.goToGuide();
                    break;
                case 1002:
                    SplashActivity.this.goToLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A separate handler for the verify task, so onPause can cancel that task without touching
     * messages already queued on splashHandler.
     */
    private Handler delayHandler = new Handler();

    private Runnable verifyCheckTask = new Runnable() {
        @Override
        public void run() {
            // New presenters are created on every run, so a resume after a pause builds a new
            // pair.
            loginPresenter = new AccountApi(SplashActivity.this);
            configPresenter = new SystemApi(SplashActivity.this);
            AccountVerifyInfo accountVerifyInfo = ClApplication.getInstance().localStorageInfo.getAccountVerifyInfo();
            // The upload token is fetched whether or not the user is logged in.
            configPresenter.fetchUploadToken();
            if (accountVerifyInfo == null) {
                if (getLocalStorageInfo().getIsFirstLogin()) {
                    // The flag is cleared before navigating, so the guide appears only on the
                    // first launch without stored credentials.
                    getLocalStorageInfo().saveIsFirstLogin(false);
                    splashHandler.sendEmptyMessageDelayed(1001, 2000);
                }else {
                    splashHandler.sendEmptyMessageDelayed(1002, 2000);
                }
            } else {
                AutoLoginInfo autoLoginInfo = new AutoLoginInfo();
                autoLoginInfo.refreshToken = accountVerifyInfo.refreshToken;
                loginPresenter.autoLogin(autoLoginInfo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    public void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_3_2);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void scheduleVerify() {
        // Example: with no stored login, the screen changes 1500 + 2000 = 3500 ms after resume.
        delayHandler.postDelayed(verifyCheckTask, 1500);
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleVerify();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving before 1500 ms cancels the check, and the next onResume schedules it again.
        // Navigation messages already sent to splashHandler are not removed.
        if (delayHandler != null && verifyCheckTask != null)
            delayHandler.removeCallbacks(verifyCheckTask);
    }

    @Override
    public void onProcess(int requestId) {
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getRequestId()) {
            case 10015:
                AccountVerifyInfo tokenInfo = (AccountVerifyInfo) response.getResult();
                // The new token replaces the stored one before the main screen opens.
                getLocalStorageInfo().setAccountVerifyInfo(tokenInfo);
                splashHandler.sendEmptyMessageDelayed(1000, 2000);
                break;
        }
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
        switch (response.getRequestId()) {
            case 10015:
                // A failed auto-login still opens the main screen and leaves the stored verify
                // info unchanged.
                splashHandler.sendEmptyMessageDelayed(1000, 2000);
                break;
        }
    }
}
