package com.meltavel.cityleader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;

import com.cyvolix.okHttpUtils.models.PlatformInfo;
import com.cyvolix.widget.ICrashHandler;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.mvp.services.InitializeService;
import com.qiniu.android.storage.UploadManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide application object; other code reaches it through getInstance(), which returns null
 * until onCreate has run.
 */
public class ClApplication extends Application implements ICrashHandler {

    public LocalStorageInfo localStorageInfo;
    public UploadManager uploadManager;
    //当前应用是否在后台
    public boolean isBackground = false;

    //APP 渠道
    private String appChannel = "cityservice";

    /**
     * Static so every activity registers into one shared list; access goes through the
     * synchronized methods below.
     */
    private        static List<Activity> activities = new LinkedList<Activity>();
    private static ClApplication instance;

    public ClApplication () {
    }// end ClApplication(Constructor)

    public static ClApplication getInstance() {
        return instance;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setUploadManager(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate so that code started from InitializeService can
        // already call getInstance().
        instance = this;

        localStorageInfo = new LocalStorageInfo(this);

        InitializeService.start(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files load
        // when onCreate touches them.
        MultiDex.install(this);
    }

    /**
     * 获取设备唯一标示
     * @return
     */
    public PlatformInfo getPlatformInfo() {
        // Result is cached in localStorageInfo. A stored one without a version, which only the empty
        // one a failed read leaves lacks, is read again, so a later call fills it once that read works.
        PlatformInfo oPlatformInfo;
        //初始化系统信息
        if (localStorageInfo != null && localStorageInfo.getPlatformInfo() != null
                && localStorageInfo.getPlatformInfo().getVersion() != null)
            oPlatformInfo = localStorageInfo.getPlatformInfo();
        else {
            oPlatformInfo = new PlatformInfo();
            try
            {
                oPlatformInfo.setVersion("" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                TelephonyManager oTM = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                oPlatformInfo.setImei(oTM.getDeviceId());
            } catch (Exception oEx) {
                // On any failure, such as a missing phone permission, an empty PlatformInfo
                // replaces the partly filled one; it is cached until a later call reads again.
                oPlatformInfo = new PlatformInfo();
            } finally {
                // Assumes localStorageInfo is already set by onCreate; if it is null this line
                // throws.
                localStorageInfo.setPlatformInfo(oPlatformInfo);
            }
        }
        return oPlatformInfo;
    }

    private void initDAO() {
    }

    private void initGallerFinal() {
    }

    @Override
    public void handlerReport(Throwable oThrowable) {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        //当前程序处于后台运行
        isBackground = true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void closeAllActivity() {
        try {
            if (activities != null && activities.size() > 0) {
                for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
                    Activity activity = iterator.next();
                    if (activity != null && !activity.isFinishing()) {
                        // Only activities not already finishing are removed and finished; others
                        // stay until the list is replaced below.
                        iterator.remove();
                        activity.finish();
                    }// end if
                }// end for
            }// end if
        } catch (Exception e) {

        }// end try/catch
        // Replaces the list even if the loop threw, so later adds start from an empty list.
        activities = new LinkedList<Activity>();
    }// end closeAllActivity

}// end class
