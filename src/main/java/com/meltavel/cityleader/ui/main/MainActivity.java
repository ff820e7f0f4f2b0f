/*
 * Hosts the app's five-slot bottom tab bar and, at launch, routes push-notification extras to
 * detail screens, starts background requests and handles their replies. onCreate wires the request
 * helpers, builds the tabs, then either shows the profile-completion dialog on a first login or
 * fires version, upload-token, message-setting, service-list and invite requests. Replies come
 * back through onSuccess, which branches on the response flag to offer an update, show a publish
 * tooltip or cache message-receive switches. The update path runs update dialog, then storage
 * permission check, then APK download with a progress dialog, sharing the version info and
 * download dialog through fields so the permission callback can resume it. Back on the first tab
 * needs two presses within two seconds to exit.
 */
package com.meltavel.cityleader.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fastaccess.permission.base.PermissionHelper;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.account.MessageSwitchHelper;
import com.meltavel.cityleader.api2.AccountApi;
import com.meltavel.cityleader.api2.InviteApi;
import com.meltavel.cityleader.api2.ServiceApi;
import com.meltavel.cityleader.api2.SystemApi;
import com.meltavel.cityleader.bean.InviteInfo;
import com.meltavel.cityleader.bean.PageInfo;
import com.meltavel.cityleader.bean.ServiceListInfo;
import com.meltavel.cityleader.bean.ThirdLoginSuccessEvent;
import com.meltavel.cityleader.bean.VersionInfo;
import com.meltavel.cityleader.bean.enums.ServiceType;
import com.meltavel.cityleader.bean.user.UserMessageReceiveInfo;
import com.meltavel.cityleader.bean.user.UserMessageReceiveListInfo;
import com.meltavel.cityleader.mvp.ui.main.DiscoveryFragment;
import com.meltavel.cityleader.mvp.ui.main.MessageFragment;
import com.meltavel.cityleader.mvp.utils.RongHelper;
import com.meltavel.cityleader.services.NetWorkStateService;
import com.meltavel.cityleader.ui.base.BaseNoActionBarActivity;
import com.meltavel.cityleader.ui.base.WebViewActivity;
import com.meltavel.cityleader.ui.dialogfragment.ImproveFragmentDialog;
import com.meltavel.cityleader.ui.marketingtools.RechargeRecordFragment;
import com.meltavel.cityleader.ui.order.OrderDetailActivity;
import com.meltavel.cityleader.ui.service.createfirst.CreateServiceFirstV2Activity;
import com.meltavel.cityleader.ui.user.FansActivity;
import com.meltavel.cityleader.ui.wallet.ApplyCashDetailActivity;
import com.meltavel.cityleader.ui.widget.ConfirmDialog;
import com.meltavel.cityleader.ui.widget.ProgressConfirmDialog;
import com.meltavel.cityleader.ui.widget.UpdateDialog;
import com.meltavel.cityleader.util.DraftStore;
import com.meltavel.cityleader.util.download.OkHttpManager;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseNoActionBarActivity {

    /**
     * Service type passed to every service-list fetch, both at startup and after a third-party
     * login event.
     */
    private static ServiceType defaultServiceType = ServiceType.PUBLISH;
    /**
     * Static, so the double-back state is shared by every instance; set by the first Back press
     * and cleared by a timer 2000 ms later.
     */
    private static Boolean exitPending = false;
    UpdateDialog updateDialog;
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    private SystemApi appDataManager;
    private AccountApi serverRequestHelper;
    private PackageInfo packageInfo;
    private ProgressConfirmDialog progressDialog;
    private OkHttpManager apkDownloader;
    private PermissionHelper permissionHelper;
    private ProgressConfirmDialog downloadDialog;
    private VersionInfo updateVersionInfo;
    private ConfirmDialog storagePermissionDialog;
    private Bundle tabArgs;
    private ServiceApi serviceListLoader;
    /**
     * Parallel to tabIcons and tabTitles by index; slot 2 has no fragment and icon 0 because it is
     * the publish placeholder, which initTabs makes unclickable.
     */
    private Class[] tabFragments = new Class[]
            {MainHomeFragment.class, DiscoveryFragment.class, null, MessageFragment.class, UserFragment.class};
    private int[] tabIcons = new int[]{R.drawable.selector_tab_home, R.drawable.selector_tab_find, 0, R.drawable.selector_tab_message, R.drawable.selector_tab_my};
    /**
     * Its length sets the tab count in initTabs, and each title doubles as the TabSpec tag.
     */
    private String[] tabTitles = new String[]{"首页", "发现", "发布", "消息", "我的"};
    private ImageView createButton;
    private boolean isFirstLogin = false;
    private String identification = null;
    /**
     * Paging state for the service-list request; curPage is reset to 1 before each fetch so the
     * request always asks for the first page.
     */
    PageInfo pageInfo = new PageInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Registration lets onThirdLoginSuccess receive events; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        permissionHelper = PermissionHelper.getInstance(this);
        appDataManager = new SystemApi(this);
        serverRequestHelper = new AccountApi(this);
        serviceListLoader = new ServiceApi(this);

        // The same flag goes into tabArgs, which initTabs hands to every tab fragment.
        isFirstLogin = getIntent().getBooleanExtra("is_first_login", false);
        identification = ClApplication.getInstance().localStorageInfo.getIdentification();
        tabArgs = new Bundle();
        tabArgs.putBoolean("is_first_login", isFirstLogin);

        // Push extras are read from the launching intent, so a tapped notification opens its
        // target screen on top of this activity.
        handlePushIntent();
        initTabs();
        startNetworkService();

        // A first login requires a stored identification; without one this throws and onCreate
        // does not finish.
        if (isFirstLogin) {
            Bundle args = new Bundle();
            if (identification != null) {
                args.putString("identification", identification);
            } else {
                throw new NullPointerException("first login identification not be null");
            }
            ImproveFragmentDialog.showImproveDialog(this, args);
        } else {
            // Each of these requests reports back asynchronously through onSuccess or onError,
            // matched by the response flag.
            appDataManager.fetchVersion();
            appDataManager.fetchUploadToken();
            // 获取消息接收设置列表
            serverRequestHelper.loadMessageReceiveList();
            pageInfo.curPage = 1;
            serviceListLoader.fetchServiceList(pageInfo, defaultServiceType);
            requestUserInfo();

        }

        initAppServices();

        RongHelper.getInstance().connectIfLoggedIn();
    }

    private void initAppServices() {
        // 应用启动操作
        (DraftStore.getInstance()).uploadDraft();

        MessageSwitchHelper.promptEnableMessages(this);
    }

    private void startNetworkService() {
        startService(new Intent(this, NetWorkStateService.class));
    }

    /**
     * Only the three flags below trigger work here; any other flag gets just the base-class
     * handling.
     */
    @Override
    public void onSuccess(ResponseResult response) {
        super.onSuccess(response);
        switch (response.getFlag()) {
            case 10116:
                // The version info is kept in a field as well as local storage because
                // onPermissionGranted later needs it to resume the download.
                updateVersionInfo = (VersionInfo) response.getData();
                appDataManager.getLocalStorage().setUpdateVersionInfo(updateVersionInfo);
                try {
                    packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // packageInfo stays null only if the lookup of this app's own package failed; then
                // no comparison is possible and any open update dialog is closed instead.
                if (null != packageInfo) {
                    showUpdateDialog(updateVersionInfo);
                } else {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }
                break;

            case 20012:
                ServiceListInfo pageData = (ServiceListInfo) response.getData();
                // An empty or missing first page of services means nothing has been published, so
                // the tooltip is anchored on createButton, which initTabs has already set.
                if (pageData.list == null || pageData.list.size() == 0) {
                    showPublishSuccessTip();
                }

                break;
            case 60008:
                if ((InviteInfo) response.getData() == null) {
                }
                break;
            /**
             * 获取用户接收消息的状态并缓存
             */
            case 190003:

                //收到消息(表)接收状态,放入缓存
                UserMessageReceiveListInfo userMessageReceiveListInfo = ((UserMessageReceiveListInfo) response.getData());
                // The global switch is stored first, then each per-type setting is matched by its
                // type string; types other than ORDER, SYSTEM and WALLET are ignored.
                if (userMessageReceiveListInfo != null) {
                    MessageSwitchHelper.setReceiveNewMessage(userMessageReceiveListInfo.isReceive());
                    for (UserMessageReceiveInfo userMessageReceiveInfo : userMessageReceiveListInfo.getUserMessageSetting()) {
                        if (userMessageReceiveInfo.getType().equals("ORDER"))//订单
                        {
                            MessageSwitchHelper.setReceiveNewOrderMessage(userMessageReceiveInfo.isReceive());
                        } else if (userMessageReceiveInfo.getType().equals("SYSTEM"))//系统
                        {
                            MessageSwitchHelper.setReceiveNewSystemMessage(userMessageReceiveInfo.isReceive());
                        } else if (userMessageReceiveInfo.getType().equals("WALLET"))//钱包
                        {
                            MessageSwitchHelper.setReceiveNewWalletMessage(userMessageReceiveInfo.isReceive());
                        }
                    }
                }
                break;
        }
    }

    private void showPublishSuccessTip() {
        // Tooltip id 101 closes when tapped inside but not on outside taps, and its 30000000 ms
        // timeout keeps it up for a long time; the overlay and arrow point at the publish button.
        Tooltip.Builder builder = new Tooltip.Builder(101)
                .anchor(this.createButton, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(false, false),
                        30000000L)
                .activateDelay(800L)
                .showDelay(300L)
                .text("发布成功即可获抽iphone7机会哦！ | X")
                .withArrow(true)
                .withOverlay(true)
                .typeface(Typeface.DEFAULT)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .withStyleId(R.style.ToolTipLayoutRedStyle).build();
        // make builds the tooltip view for this activity and show displays it once the delays have
        // passed.
        Tooltip.make(this, builder).show();
    }

    @Override
    public void onError(ResponseResult response) {
        super.onError(response);
    }

    private void showUpdateDialog(final VersionInfo updateVersionInfo) {
        // Only a strictly newer server build prompts: installed versionCode 5 against server 7
        // shows the dialog, while 7 against 7 shows nothing.
        if (packageInfo.versionCode < updateVersionInfo.versionCode) {

            updateDialog = new UpdateDialog(this, updateVersionInfo.description,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The download dialog is created before the permission check so it can
                            // be shown at once if permission is already granted, or picked up from
                            // the field later.
                            progressDialog = createDownloadDialog();
                            checkStoragePermission(progressDialog, updateVersionInfo);
                            updateDialog.dismiss();
                        }
                    })
                    .setConfirmText("马上更新")
                    .setCancelText("以后再说");
            updateDialog.show();
        }
    }

    /**
     * The downloader is stored in a field so the cancel button of the progress dialog can stop
     * this download.
     */
    private void startDownload(ProgressConfirmDialog progressConfirmDialog, VersionInfo updateVersionInfo) {
        progressConfirmDialog.show();
        progressConfirmDialog.getProgressBar().setVisibility(View.VISIBLE);
        apkDownloader = new OkHttpManager(this, progressConfirmDialog.getProgressBar());
        apkDownloader.downloadAndInstallApk(updateVersionInfo.updateUrl, progressConfirmDialog);
    }

    private ProgressConfirmDialog createDownloadDialog() {
        // The left button cancels any running download and then dismisses; the right one only
        // dismisses, so the download keeps going.
        downloadDialog = new ProgressConfirmDialog(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (apkDownloader != null) {
                            apkDownloader.cancelDownCall();
                        }
                        downloadDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadDialog.dismiss();
                    }
                }).setLeftText("取消下载")
                .setRightText("后台下载");
        return downloadDialog;
    }

    /**
     * push_key picks the screen; a missing key, a missing bundle or an unknown value opens
     * nothing.
     */
    private void handlePushIntent() {
        Bundle bData = getIntent().getExtras();
        if (bData != null) {
            String key = bData.getString("push_key");
            if ("newOrder".equals(key)
                    || "cancelOrder".equals(key)
                    || "orderComment".equals(key)) {
                openOrderPage(bData);
            } else if ("fans".equals(key)) {
                openFansPage();
            } else if ("withdraw".equals(key)) {
                openWithdrawPage(bData);
            } else if ("webview".equals(key)) {
                openWebPage(bData);
            } else if ("index".equals(key)) {
                RechargeRecordFragment.showRechargeRecord(this, null);
            }
        }
    }

    /**
     * Bundle.getString returns null when push_value is absent, and that null is forwarded as the
     * URL.
     */
    private void openWebPage(Bundle bData) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // push_value is passed on under the weburl extra.
        intent.putExtra("weburl", bData.getString("push_value"));
        startActivity(intent);
    }

    /**
     * push_value is read as a long here, so a missing value arrives as 0.
     */
    private void openWithdrawPage(Bundle bData) {
        Intent intent = new Intent(this, ApplyCashDetailActivity.class);
        intent.putExtra("withdraw", bData.getLong("push_value"));
        startActivity(intent);
    }

    private void openFansPage() {
        Intent intent = new Intent(this, FansActivity.class);
        startActivity(intent);
    }

    /**
     * All three order-related keys open the same detail screen, keyed by the long push_value.
     */
    private void openOrderPage(Bundle bData) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", bData.getLong("push_value"));
        startActivity(intent);
    }

    /**
     * Must run before any reply that shows the tooltip, since createButton is assigned here.
     */
    private void initTabs() {
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // 显示Tab分割线
        tabHost.getTabWidget().removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tabHost.getTabWidget().setDividerDrawable(R.color.white);
        }

        int size = tabTitles.length;
        for (int i = 0; i < size; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabFragments[i], tabArgs);
            // Slot 2 carries no fragment, so its indicator is made unclickable; publishing goes
            // through createButton instead.
            if (i == 2) {
                tabHost.getTabWidget().getChildAt(i).setClickable(false);
            }
        }

        //发布按钮
        createButton = (ImageView) findViewById(R.id.iv_main_create);
        // Publishing opens the creation screen directly rather than switching tabs.
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CreateServiceFirstV2Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread and repeats only the service-list and invite requests from startup,
     * not the version, upload-token or message-setting ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginSuccess(ThirdLoginSuccessEvent event) {
        pageInfo.curPage = 1;
        serviceListLoader.fetchServiceList(pageInfo, defaultServiceType);
        requestUserInfo();
    }

    private void requestUserInfo() {
        // 获取邀请码
        new InviteApi(this).fetchInvite();
    }

    /**
     * Slot 2 gets no icon and a green title; every other slot takes its icon from tabIcons.
     */
    private View createTabView(int position) {
        View v = inflater.inflate(R.layout.item_main_tab, null);
        if (position != 2) {
            ImageView tabIcon = (ImageView) v.findViewById(R.id.iv_main_tab);
            tabIcon.setImageResource(tabIcons[position]);
        }
        TextView tabTitle = (TextView) v.findViewById(R.id.tv_main_tab);
        tabTitle.setText(tabTitles[position]);
        if (position == 2) {
            tabTitle.setTextColor(ContextCompat.getColor(this, R.color.green_new));
        }
        return v;
    }

    /**
     * On any tab other than the first, Back returns to the first tab and is consumed. On the
     * first tab, Back starts the exit flow and is not consumed. Other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (tabHost.getCurrentTab() == 0) {//首页
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // result stays false here, so the Back press is not reported as consumed while the
                // exit flow runs.
                handleBackPress();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            tabHost.setCurrentTab(0);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * First Back press shows the prompt and arms a 2000 ms reset; a second press before the timer
     * fires finishes the activity and ends the process, while a press after it only shows the
     * prompt again.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            // After finish the process is killed and the VM exited, so nothing in this process
            // keeps running.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so a keyboard left open by another screen is closed on return.
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Only a focused view with a window token can close the soft input; otherwise nothing is
        // done.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //check读存储权限
    private void checkStoragePermission(final ProgressConfirmDialog progressDialog, final VersionInfo updateVersionInfo) {
        // Three outcomes: permanently denied shows a dialog leading to app settings, granted
        // starts the download at once, anything else asks the system.
        if (permissionHelper.isPermissionPermanentlyDenied(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            storagePermissionDialog = new ConfirmDialog(this, "是否去手动开启存储权限?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storagePermissionDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionHelper.openSettingsScreen(MainActivity.this);
                }
            });
            storagePermissionDialog.show();
        } else if (permissionHelper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startDownload(progressDialog, updateVersionInfo);
        } else {
            //go permission request
            permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The helper turns the raw result into the onPermissionGranted callback below.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {

        // Resumes the pending download from the fields set by onSuccess and createDownloadDialog;
        // if either is still null, no download was pending and nothing starts.
        if (updateVersionInfo != null && downloadDialog != null) {
            startDownload(downloadDialog, updateVersionInfo);
        }
    }
}
