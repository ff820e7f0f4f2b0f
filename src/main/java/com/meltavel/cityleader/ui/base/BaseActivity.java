/*
 * Base screen for the app's activities. onCreate sets up the toast and loading helper, registers
 * the activity in the application-wide list and gets the permission helper. setContentView by
 * resource id locks the orientation, creates the account API and can pad the layout so it sits
 * below a translucent status bar. The IViewCallBack methods drive the loading dialog and toasts,
 * and an expired-login error logs out, closes the registered activities and opens login. finish
 * reverses the setup by hiding the keyboard and dialogs and then leaving the activity list.
 */
package com.meltavel.cityleader.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.cyvolix.util.DensityUtil;
import com.cyvolix.util.Validator;
import com.cyvolix.okHttpUtils.models.StateCode;
import com.cyvolix.widget.ShowTools;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.bean.enums.CheckCodeType;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.ui.main.GuideActivity;
import com.meltavel.cityleader.ui.main.MainActivity;
import com.meltavel.cityleader.ui.main.SplashActivity;
import com.meltavel.cityleader.ui.user.LoginActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements OnPermissionCallback, IViewCallBack {
    /**
     * Set in onCreate; onRequestPermissionsResult forwards every permission result to it.
     */
    public PermissionHelper permissionHelper;
    public ShowTools showTools;
    /**
     * Created in setContentView rather than onCreate, so loginOut null-checks it for screens that
     * never set a layout by resource id.
     */
    private AccountApi userPresenter;

    /**
     * Every activity reads the same object from the application singleton, so they all share one
     * login state.
     */
    protected LocalStorageInfo getLocalStorageInfo() {
        return ClApplication.getInstance().localStorageInfo;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The orientation is locked again each time a layout is set by id.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        userPresenter = new AccountApi(this);
        // Inflated without a parent so the root view can be padded before it is attached.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        // The translucent-status flag needs KitKat or later; on older versions the view is used
        // unpadded even if fitWindow returns true.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (fitWindow()) {
                setTranslucentStatus(view);
            }
        }
        super.setContentView(view);
    }

    /**
     * Subclasses return true to lay out under a translucent status bar. The default keeps the
     * normal bar.
     */
    protected boolean fitWindow() {
        return false;
    }

    /**
     * Looks up the system dimension by name and returns 0 when the platform has none, so the
     * padding then adds nothing.
     */
    protected int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(View view) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Only a ViewGroup root gets extra top padding. For example, a 24px status bar plus 8px of
        // existing top padding gives 32px, which keeps the content clear of the bar. A root that
        // is a plain View is not padded.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int left = viewGroup.getPaddingLeft();
            int right = viewGroup.getPaddingRight();
            int bottom = viewGroup.getPaddingBottom();
            int top = getStatusBarHeight()
                    + viewGroup.getPaddingTop();
            viewGroup.setPadding(left, top, right, bottom);
        }
    }

    protected int dp(int px) {
        return DensityUtil.dp2px(this, px);
    }

    public void sendCheckCode(String mobile, CheckCodeType type) {
        // The request is sent only when the validator accepts the number. Otherwise the user sees
        // a toast and nothing is sent.
        if (Validator.isMobileNumber(mobile)) {
            new SystemApi(this).sendCheckCode(mobile, type);
        } else {
            showToast("请输入正确的手机号码");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any toast or loading callback, because those methods use showTools
        // without a null check.
        showTools = new ShowTools(this);
        // Registering here lets loginOut close every open screen; finish removes the entry again.
        ClApplication.getInstance().addActivity(this);
        permissionHelper = PermissionHelper.getInstance(this);
    }

    protected void verifyAccount() {
        Log.e(this.getClass().getSimpleName(), ">>>>>");
        // A redirect happens only when no account verification info is stored and this screen is
        // not login, guide or splash, so those screens never redirect to themselves. The check
        // compares simple class names, so a subclass of one of those screens with its own name
        // does not match.
        if (!LoginActivity.class.getSimpleName().equals(this.getClass().getSimpleName())
                && !GuideActivity.class.getSimpleName().equals(this.getClass().getSimpleName())
                && !SplashActivity.class.getSimpleName().equals(this.getClass().getSimpleName())
                && ClApplication.getInstance().localStorageInfo.getAccountVerifyInfo() == null) {
            // The flag is cleared before navigating, so only the first redirect goes to the guide
            // and later ones go to login.
            if (getLocalStorageInfo().getIsFirstLogin()) {
                getLocalStorageInfo().saveIsFirstLogin(false);
                toGuide();
            } else {
                toLogin();
            }
        }
    }


    private void goHome() {
        startActivity(new Intent(BaseActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Finishing after starting the target keeps this screen off the back stack, so Back does not
     * return to it.
     */
    private void toLogin() {
        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        finish();
    }

    private void toGuide() {
        startActivity(new Intent(BaseActivity.this, GuideActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟 数据分析
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        showTools.showToast(msg);
    }

    @Override
    public void onProcess(int what) {
        // The `what` argument is ignored. Every request shows the same loading dialog, and
        // onComplete hides it.
        showTools.showLoading("加载中...");
    }

    /**
     * Empty by default. Subclasses override it to use the result.
     */
    @Override
    public void onSuccess(ResponseResult back) {

    }

    @Override
    public void onError(ResponseResult back) {
        // An expired login, whether reported through the state code or the automatic-login result
        // code, logs the user out and shows a re-login toast. Any other error shows the server's
        // message.
        if (back.getStateCode() == StateCode.LOGIN_EXPIRED.value || back.getResultCode() == StateCode.AUTO_LOGIN_EXPIRED.value) {
            loginOut();
            showToast("用户授权过期,请重新登录");
        } else {
            showToast(back.getMessage());
        }
    }

    /**
     * Logs out through the account API when one exists, asks the application to close every
     * registered activity, and opens login last.
     */
    protected void loginOut() {
        if (userPresenter != null) {
            userPresenter.logout();
        }
        ClApplication.getInstance().closeAllActivity();
        startActivity(new Intent(this, LoginActivity.class));

    }

    public void onCancel(int what) {

    }

    @Override
    public void onComplete() {
        // Hides the loading dialog that onProcess showed.
        showTools.disLoading();
    }

    @Override
    public void finish() {
        // The keyboard and any open dialogs are dismissed before the activity finishes. Then it
        // leaves the application list, so closeAllActivity no longer reaches it.
        hideInput();
        if (showTools != null) {
            showTools.disAll();
        }
        super.finish();
        ClApplication.getInstance().removeActivity(this);
    }

    /**
     * 隐藏键盘
     */
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input manager is active and a view has focus. With
        // no focused view there is no window token to pass.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The permission callbacks are empty; subclasses override the ones they need.
     */
    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {

    }

    public void onPermissionNeedExplanation(@NonNull String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {

    }

    public void onNoPermissionNeeded() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to the helper, which dispatches it to the permission callbacks
        // in this class.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
