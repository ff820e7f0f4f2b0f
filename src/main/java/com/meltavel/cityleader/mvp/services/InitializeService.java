/*
 * Sets up the app's third-party SDKs without holding up start-up. start runs on the caller's
 * thread: it builds the Qiniu upload manager at once and hands it to ClApplication, then starts
 * this IntentService with the init action. onHandleIntent runs later on the service's worker
 * thread and initialises Bugly, JPush, ShareSDK, the Baidu map SDK and, in the main process only,
 * RongIM. The upload zone re-reads the server address on each upload, so the manager never needs
 * rebuilding.
 */
package com.meltavel.cityleader.mvp.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.util.ProcessUtil;
import com.meltavel.cityleader.util2.ViewHelper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.URI;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import io.rong.imkit.RongIM;

/**
 * 应用启动时的初始化：七牛上传管理器，以及各第三方 SDK（Bugly、极光推送、ShareSDK、百度地图、融云）。
 * ClApplication.onCreate 调用 start(Context)。
 */
public class InitializeService extends IntentService {

    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.meltavel.cityleader.mvp.services.action.INIT";

    //腾讯 Bugly
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    //大于任何上传文件，使每次上传都走一次表单上传
    private static final int PUT_THRESHOLD = 64 * 1024 * 1024;

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * The manager is set synchronously here, while the SDK setup runs later on the service's
     * thread. Code that runs right after start can therefore upload, but it must not assume the
     * SDKs are ready yet.
     */
    public static void start(Context context) {
        // 上传管理器只是建对象，当场建好，任何界面上传前都已就绪
        ClApplication.getInstance().setUploadManager(createUploadManager());

        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only intents sent by start carry this action; a null intent or any other action does
        // nothing.
        if (intent != null && ACTION_INIT_WHEN_APP_CREATE.equals(intent.getAction())) {
            performInit();
        }
    }

    private void performInit() {
        Context context = getApplicationContext();

        CrashReport.initCrashReport(context, BUGLY_APP_ID, false);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);

        ShareSDK.initSDK(context);

        SDKInitializer.initialize(context);

        // 融云只在主进程初始化（同 RongHelper.connect）
        if (context.getPackageName().equals(ProcessUtil.readProcessName(android.os.Process.myPid()))) {
            RongIM.init(context);
        }
    }

    /**
     * 七牛上传管理器：上传主机取自应用服务器地址（ViewHelper.getServerUrl()，即 "urlip" 设置），每次上传时读取。
     */
    private static UploadManager createUploadManager() {
        // 上传只发往应用服务器：不记录、不上报七牛 SDK 自己的上传日志
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        Configuration config = new Configuration.Builder()
                .zone(new ServerZone())
                .useHttps(false)
                .putThreshhold(PUT_THRESHOLD)
                .build();
        return new UploadManager(config);
    }

    /**
     * 上传区域：主机与端口同应用服务器地址。
     */
    private static class ServerZone extends Zone {
        /**
         * This is the authority the current zone was built for. It and zone change only together,
         * inside the synchronized zone().
         */
        private String serverHost;
        private FixedZone zone;

        private synchronized FixedZone zone() {
            String host = URI.create(ViewHelper.getServerUrl().trim()).getRawAuthority();
            if (zone == null || !host.equals(serverHost)) {
                serverHost = host;
                zone = new FixedZone(new String[]{host});
            }
            return zone;
        }

        @Override
        public String upHost(String token, boolean useHttps, String frozenDomain) {
            return zone().upHost(token, useHttps, frozenDomain);
        }

        @Override
        public void frozenDomain(String upHostUrl) {
            zone().frozenDomain(upHostUrl);
        }

        @Override
        public void preQuery(String token, QueryHandler complete) {
            zone().preQuery(token, complete);
        }

        @Override
        public boolean preQuery(String token) {
            return zone().preQuery(token);
        }
    }
}
