/*
 * Hosts write-off verification with two tabs that swap fragments in the id_content container: a
 * camera scan tab and a manual order-number tab. The scan tab is shown only when the camera
 * permission is granted. A permanently denied permission puts an empty fragment in place and
 * offers the settings screen, and any other state requests the permission. Scanned text of the
 * form writeOff:<number> becomes a WriteOffInfo sent through WriteOffApi, whose replies arrive in
 * onSuccess and onError, which show WriteOffStateDialog or rebuild the scanner. The activity stays
 * registered on EventBus from onCreate to onDestroy, so an InitScanerEvent also rebuilds the
 * scanner.
 */
package com.meltavel.cityleader.ui.verification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.zxing.Result;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.WriteOffApi;
import com.meltavel.cityleader.bean.WriteOffInfo;
import com.meltavel.cityleader.bean.WriteOffResponseInfo;
import com.meltavel.cityleader.bean.event.InitScanerEvent;
import com.meltavel.cityleader.ui.base.BaseActivity;
import com.meltavel.cityleader.ui.verification.camera.CameraManager;
import com.meltavel.cityleader.ui.verification.decode.CaptureActivityHandler;
import com.meltavel.cityleader.ui.verification.decode.InactivityTimer;
import com.meltavel.cityleader.ui.verification.decode.ScanDialogHelper;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码核销页面入口
 */
public class VerificationActivity extends BaseActivity {

    private ImageButton backButton;
    private RelativeLayout scanTab;
    private RelativeLayout passwordTab;
    private TextView scanText;
    private TextView passwordText;
    private Fragment passwordFragment;
    private WriteOffApi writeOffPresenter;
    private PermissionHelper mPermissionHelper;
    private InactivityTimer inactivityTimer;
    /**
     * Set by showScanFragment to the fragment just committed and read by restartScan to reach its
     * capture handler. It stays null until the first scan fragment is shown.
     */
    public VerificationScanFragment scanFragment;
    private CaptureActivityHandler captureHandler;
    private ConfirmDialog permissionDialog;
    Pattern numberPattern = Pattern.compile("[0-9]*");
    private final ScanDialogHelper scanDialogHelper = new ScanDialogHelper();
    /**
     * Last bundle handed to WriteOffStateDialog. A success reply with null data reuses whatever
     * bundle this still holds.
     */
    private Bundle resultBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any fragment is shown lets startDefaultFragment receive
        // InitScanerEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_verification);
        mPermissionHelper = PermissionHelper.getInstance(this);
        // The activity is passed as the API's callback, so write-off replies reach onSuccess and
        // onError below.
        writeOffPresenter = new WriteOffApi(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.v_toolbar);
        toolbar.setContentInsetsRelative(0, 0);
        // initViews must run first, because selectScanTab, initBackButton and bindClickListeners
        // all use the views it looks up.
        initViews();
        selectScanTab();
        initBackButton();
        bindClickListeners();
        initTimer();
    }

    public void initTimer() {
        inactivityTimer = new InactivityTimer(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each time the activity becomes visible the camera permission is
        // checked again and the content is replaced.
        startDefaultFragment(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Every result, null or not, first reports activity to the inactivity timer created in
     * onCreate. A null result opens a retry dialog whose retry restarts the preview; otherwise the
     * decoded text goes to handleDecodedText.
     */
    public void handleScanResult(Result result) {
        inactivityTimer.onActivity();
        if (result == null) {
            scanDialogHelper.showRetryDialog(this, new ScanDialogHelper.RetryCallback() {
                @Override
                public void onRetry() {
                    restartScan();
                }
            });
        } else {
            String decodeString = result.getText();
            handleDecodedText(decodeString);
        }
    }

    /**
     * Does nothing when the current scan fragment has no capture handler, which is the case until
     * its camera has opened.
     */
    private void restartScan() {
        if (scanFragment.getCaptureHandler() != null) {
            scanFragment.getCaptureHandler().restartPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The capture handler is stopped before the camera below is released.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // A permanently denied permission is left alone here. While granted, the shared
        // CameraManager is released; while merely not granted, the permission is requested again
        // on each pause.
        if (!mPermissionHelper.isPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
            if (mPermissionHelper.isPermissionGranted(Manifest.permission.CAMERA)) {
                if (CameraManager.get() != null) {
                    CameraManager.get().release();
                }
            } else {
                mPermissionHelper.request(Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Accepts only text whose part before the first colon is writeOff and whose rest parses as a
     * long. For example, writeOff:1024 sends orderNo 1024, while 1024 (no colon), coupon:1024 and
     * writeOff:1024:7 (tail 1024:7) all end in the failure dialog. Empty text gets the retry
     * dialog instead.
     */
    private void handleDecodedText(String decodeString) {
        if (TextUtils.isEmpty(decodeString)) {
            scanDialogHelper.showRetryDialog(this, new ScanDialogHelper.RetryCallback() {
                @Override
                public void onRetry() {
                    restartScan();
                }
            });
        } else {
            WriteOffInfo writeOffInfo = new WriteOffInfo();
            // The colon must be checked first, since substring(0, -1) below would throw when it is
            // missing.
            int symbol = decodeString.indexOf(":");
            if (symbol == -1) {
                showWriteOffFailure();
                return;
            }
            String prefix = decodeString.substring(0, decodeString.indexOf(":"));
            try {
                if (prefix.equals("writeOff")) {
                    String orderNoStr = decodeString.substring(decodeString.indexOf(":") + 1, decodeString.length());
                    writeOffInfo.orderNo = Long.parseLong(orderNoStr);
                    writeOffPresenter.writeOff(writeOffInfo);
                } else {
                    showWriteOffFailure();
                }
            } catch (JSONException e) {
                showWriteOffFailure();
            } catch (NumberFormatException e) {
                showWriteOffFailure();
            }
        }
    }

    /**
     * Builds a local response with result code 3 and a failure message. A malformed code is
     * therefore shown through the same dialog and bundle key as a server reply.
     */
    public void showWriteOffFailure() {
        WriteOffResponseInfo writeOffResponseInfo = new WriteOffResponseInfo();
        writeOffResponseInfo.writeOffResult = 3;
        writeOffResponseInfo.msg = "核销失败";
        resultBundle = new Bundle();
        resultBundle.putSerializable("write_off_state", writeOffResponseInfo);
        WriteOffStateDialog.newInstance(VerificationActivity.this, resultBundle);
    }

    /**
     * A new VerificationScanFragment is created on each call and replaces the content under its
     * simple class name, and the scanFragment field is repointed to it.
     */
    public void showScanFragment() {
        selectScanTab();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        scanFragment = new VerificationScanFragment();
        ft.replace(R.id.id_content, scanFragment, scanFragment.getClass().getSimpleName());
        ft.commit();
    }

    private void bindClickListeners() {
        findViewById(R.id.scan_vef).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through startDefaultFragment rather than showScanFragment, so the
                // permission is checked again.
                selectScanTab();
                startDefaultFragment(null);
            }
        });
        passwordTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPasswordTab();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The password fragment is created once and reused on later tab switches, unlike
                // the scan fragment.
                if (passwordFragment == null) {
                    passwordFragment = new VerificationPasswordFragment();
                }
                ft.replace(R.id.id_content, passwordFragment);
                ft.commit();
            }
        });
        findViewById(R.id.v_toolbar_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the write-off list as a dialog. When its view is destroyed it posts
                // InitScanerEvent, which brings the scanner back through startDefaultFragment.
                WriteOffListFragment.show(VerificationActivity.this, null);
            }
        });
    }

    /**
     * Called directly with null from onStart, the scan tab and onError, and by EventBus on the
     * main thread for InitScanerEvent. The event object itself is never read.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startDefaultFragment(InitScanerEvent event) {
        // When permanently denied, an empty Fragment replaces any scanner in id_content before the
        // dialog offers the system settings.
        if (mPermissionHelper.isPermissionPermanentlyDenied(Manifest.permission.CAMERA)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.id_content, new Fragment());
            ft.commit();
            showCameraPermissionDialog();
            return;
        }
        if (mPermissionHelper.isPermissionGranted(Manifest.permission.CAMERA)) {
            showScanFragment();
        } else {
            // The container keeps whatever it held; only the permission request is made.
            mPermissionHelper.request(Manifest.permission.CAMERA);
        }
    }

    private void showCameraPermissionDialog() {
        permissionDialog = new ConfirmDialog(this, "是否去手动开启相机权限开启扫码功能?", dismissListener, openSettingsListener);
        permissionDialog.show();
    }

    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        }
    };

    View.OnClickListener openSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the app's system settings screen, where the camera permission can be turned on
            // by hand.
            PermissionHelper.openSettingsScreen(VerificationActivity.this);
        }
    };

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.toolbar_v_left_ibtn);
        scanTab = (RelativeLayout) findViewById(R.id.scan_vef);
        passwordTab = (RelativeLayout) findViewById(R.id.password_verification);
        scanText = (TextView) findViewById(R.id.scan_text);
        passwordText = (TextView) findViewById(R.id.password_text);
    }

    public static void start(Activity activity) {
        // Starts the screen from any activity with a plain Intent and no extras.
        activity.startActivity(new Intent(activity, VerificationActivity.class));
    }

    private void initBackButton() {
        backButton.setImageResource(R.mipmap.ic_back_black);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void selectScanTab() {
        scanTab.setBackgroundResource(R.drawable.selector_btn_checked_left_verification);
        passwordTab.setBackgroundResource(R.drawable.selector_btn_uncheck_right_verification);
        scanText.setTextColor(getResources().getColor(R.color.white));
        passwordText.setTextColor(getResources().getColor(R.color.black));
        // The selected tab is disabled so it cannot be clicked again while active;
        // selectPasswordTab mirrors this.
        scanTab.setEnabled(false);
        passwordTab.setEnabled(true);
    }

    private void selectPasswordTab() {
        passwordTab.setBackgroundResource(R.drawable.selector_btn_checked_right_verification);
        scanTab.setBackgroundResource(R.drawable.selector_btn_uncheck_left_verification);
        passwordText.setTextColor(getResources().getColor(R.color.white));
        scanText.setTextColor(getResources().getColor(R.color.black));
        scanTab.setEnabled(true);
        passwordTab.setEnabled(false);
    }

    @Override
    public void onSuccess(ResponseResult result) {
        super.onSuccess(result);
        // Request code 120003 is the write-off reply, and other codes are left to the base class.
        // A null payload still opens the dialog, with resultBundle keeping its previous value.
        switch (result.getRequestCode()) {
            case 120003:
                WriteOffResponseInfo writeOffResponseInfo = (WriteOffResponseInfo) result.getData();
                if (writeOffResponseInfo != null) {
                    resultBundle = new Bundle();
                    resultBundle.putSerializable("write_off_state", writeOffResponseInfo);
                }
                WriteOffStateDialog.newInstance(this, resultBundle);
                break;
        }
    }

    @Override
    public void onError(ResponseResult result) {
        super.onError(result);
        switch (result.getRequestCode()) {
            case 120003:
                // A failed write-off request rebuilds the scan fragment so scanning can start
                // over, and then asks the user to retry.
                startDefaultFragment(null);
                Toast.makeText(VerificationActivity.this, "网络原因请求失败，请重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
