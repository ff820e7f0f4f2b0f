/*
 * Runs the "more" settings page. Clicks routed through onClickEvent open web pages, open the
 * feedback screen, ask to clear the cache, or fetch the latest version through SystemApi. The
 * fetched VersionInfo comes back in onSuccess, where it is stored and compared with the installed
 * versionCode to decide whether to offer an update. Accepting the update passes through a
 * storage-permission check with three outcomes: open the settings screen, start the download at
 * once, or request the permission and park the VersionInfo in pendingVersionInfo until
 * onPermissionGranted resumes it. The dialog fields are shared across these callbacks, so each
 * listener acts on whichever instance was assigned most recently.
 */
package com.meltavel.cityleader.ui.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.VersionInfo;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.ProgressConfirmDialog;
import com.meltavel.cityleader.ui.widget.UpdateDialog;
import com.meltavel.cityleader.util.CacheClearTask;
import com.meltavel.cityleader.util.FileUtil;
import com.meltavel.cityleader.util.download.OkHttpManager;

public class SettingMoreActivity extends BaseToolbarActivity implements com.fastaccess.permission.base.callback.OnPermissionCallback {
    @BindView(R.id.tv_user_version)
    TextView tvVersion;

    /**
     * Reassigned each time showClearCacheDialog runs. onSuccess may also dismiss it, so at that
     * point it can be null or already dismissed.
     */
    private ConfirmDialog clearCacheDialog;
    UpdateDialog updateDialog;
    /**
     * Holds the dialog built for the current update attempt. onPermissionGranted resumes a
     * download only when both this and pendingVersionInfo are set.
     */
    ProgressConfirmDialog downloadProgressDialog;
    /**
     * After createDownloadOptionsDialog this is the same instance as downloadProgressDialog. Its
     * button listeners read this field rather than a captured local.
     */
    ProgressConfirmDialog downloadOptionsDialog;
    ConfirmDialog storagePermissionDialog;
    /**
     * Created anew for each download and stays null until the first one starts. The cancel button
     * acts on the latest instance.
     */
    OkHttpManager downloader;
    /**
     * Non-null only between a permission request and its grant. It is cleared before the download
     * starts, so a repeated grant callback does not start a second download.
     */
    private VersionInfo pendingVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_more);
        ButterKnife.bind(this);

        initializeView();
    }

    private void initializeView() {
        setTitle("更多");
        // The shown version is a fixed string. It is not read from the package info used in the
        // update comparison.
        tvVersion.setText("V2.1.1");
    }

    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        // Only task id 10116, whose data is cast to VersionInfo, is handled; any other id does
        // nothing here.
        switch (response.getTaskId()) {
            case 10116: {
                VersionInfo versionInfo = (VersionInfo) response.getData();
                // The VersionInfo is saved to local storage before the comparison, whether or not
                // an update is then offered.
                new SystemApi(this).getLocalStorage().setUpdateVersionInfo(versionInfo);
                try {
                    // Looks up this app's own installed package. Flags 0 asks for no extra
                    // sections, but versionCode is still filled.
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    if (info != null) {
                        showUpdateDialog(versionInfo, info);
                    } else {
                        if (clearCacheDialog != null) {
                            clearCacheDialog.dismiss();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A failed lookup is only logged; neither a dialog nor a toast is shown.
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    private void showUpdateDialog(final VersionInfo versionInfo, PackageInfo info) {
        // An update is offered only when the server code is strictly greater. For example,
        // installed 20 and server 21 shows the dialog, while 21 and 21 shows the up-to-date toast.
        if (info.versionCode < versionInfo.versionCode) {
            updateDialog = new UpdateDialog(this, versionInfo.description, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh dialog is built for each confirmation and stored in the field, so
                    // onPermissionGranted can reuse it if the permission must first be requested.
                    downloadProgressDialog = createDownloadOptionsDialog();
                    checkStoragePermissionAndDownload(downloadProgressDialog, versionInfo);
                    updateDialog.dismiss();
                }
            }).setConfirmText("马上更新").setCancelText("以后再说");
            updateDialog.show();
        } else {
            showToast("已经是最新版本");
        }
    }

    private void checkStoragePermissionAndDownload(ProgressConfirmDialog progressConfirmDialog, VersionInfo versionInfo) {
        // Permanent denial is checked before the granted state. This branch only offers to open
        // the settings screen and never starts the download itself.
        if (PermissionHelper.getInstance(this).isPermissionPermanentlyDenied("android.permission.READ_EXTERNAL_STORAGE")) {
            storagePermissionDialog = new ConfirmDialog(this, "是否去手动开启存储权限?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storagePermissionDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // let the user enable the permission manually
                    PermissionHelper.openSettingsScreen(SettingMoreActivity.this);
                }
            });
            storagePermissionDialog.show();
        } else if (PermissionHelper.getInstance(this).isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            startDownload(progressConfirmDialog, versionInfo);
        } else {
            // Parked before the request because the grant callback receives only permission names
            // and needs to know which version to download.
            pendingVersionInfo = versionInfo;
            PermissionHelper.getInstance(this).request("android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // A grant with nothing pending is ignored, such as one not triggered by this update flow.
        if (pendingVersionInfo != null && downloadProgressDialog != null) {
            VersionInfo versionInfo = pendingVersionInfo;
            pendingVersionInfo = null;
            startDownload(downloadProgressDialog, versionInfo);
        }
    }

    private void startDownload(ProgressConfirmDialog progressConfirmDialog, VersionInfo versionInfo) {
        // The dialog is shown first so that the progress bar handed to OkHttpManager is already
        // visible.
        progressConfirmDialog.show();
        progressConfirmDialog.getProgressBar().setVisibility(View.VISIBLE);
        downloader = new OkHttpManager(this, progressConfirmDialog.getProgressBar());
        downloader.downloadAndInstallApk(versionInfo.updateUrl, progressConfirmDialog);
    }

    private ProgressConfirmDialog createDownloadOptionsDialog() {
        // The left button cancels the running download, if one was started, and closes the dialog.
        // The right button only closes the dialog and does not cancel the download.
        downloadOptionsDialog = new ProgressConfirmDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloader != null) {
                    downloader.cancelDownCall();
                }
                downloadOptionsDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadOptionsDialog.dismiss();
            }
        }).setLeftText("取消下载")
                .setRightText("后台下载");
        return downloadOptionsDialog;
    }

    @OnClick({R.id.ftv_user_about_us, R.id.ftv_user_clear_cache, R.id.ftv_user_clear_suggestion,
            R.id.fl_user_update, R.id.ftv_user_product, R.id.ftv_user_about_back_fee, R.id.ftv_user_about_circle,
            R.id.ftv_user_about_fee})
    public void onClickEvent(View view) {
        // Each web entry opens WebViewActivity with the page address in extra "weburl" and the
        // screen title in "title".
        switch (view.getId()) {
            case R.id.ftv_user_about_us:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("weburl", "http://src.company.example/home/aboutUs.html");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.ftv_user_product:
                Intent functionIntent = new Intent(this, WebViewActivity.class);
                functionIntent.putExtra("weburl", "http://src.company.example/home/function.html");
                functionIntent.putExtra("title", "产品功能");
                startActivity(functionIntent);
                break;
            case R.id.ftv_user_about_fee:
                Intent feeWebIntent = new Intent(this, WebViewActivity.class);
                feeWebIntent.putExtra("weburl", "http://src.company.example/disclaimer/pricing.html");
                feeWebIntent.putExtra("title", "费用说明");
                startActivity(feeWebIntent);
                break;
            case R.id.ftv_user_about_circle:
                Intent circleWebIntent = new Intent(this, WebViewActivity.class);
                circleWebIntent.putExtra("weburl", "http://src.company.example/disclaimer/clearing.html");
                circleWebIntent.putExtra("title", "结算周期");
                startActivity(circleWebIntent);
                break;
            case R.id.ftv_user_about_back_fee:
                Intent moneyWebIntent = new Intent(this, WebViewActivity.class);
                moneyWebIntent.putExtra("weburl", "http://src.company.example/disclaimer/refund.html");
                moneyWebIntent.putExtra("title", "退款政策");
                startActivity(moneyWebIntent);
                break;
            case R.id.ftv_user_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.fl_user_update:
                // The result arrives later through onSuccess; nothing is shown at this point.
                new SystemApi(this).fetchVersion();
                break;
            case R.id.ftv_user_clear_suggestion:
                // Started for a result with SuggestionActivity.REQUEST_CODE and no extras.
                SuggestionActivity.start(this, null, SuggestionActivity.REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        clearCacheDialog = new ConfirmDialog(this, "是否清理应用所有的缓存?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearCacheDialog != null) {
                    clearCacheDialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache directory's contents are deleted synchronously first, and then
                // CacheClearTask is executed with 0.
                FileUtil.deleteDirectoryContents(getCacheDir().toString());
                new CacheClearTask(SettingMoreActivity.this).execute(0);
                if (clearCacheDialog != null) {
                    clearCacheDialog.dismiss();
                }
            }
        });
        clearCacheDialog.show();
    }
}
