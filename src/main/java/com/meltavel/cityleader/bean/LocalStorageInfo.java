/*
 * Keeps the app's session and cache data in one object, backed by the SharedPreferences that
 * SharedPreferencesUtils returns for the given Context. Objects are stored as JSON strings written
 * with Gson, except the city, which uses fastjson. Most setters update a field and write with
 * apply(), so the disk write happens asynchronously. The verify info, push info, start time,
 * poster data and home page getters read storage only while their field is still null or zero, and
 * they keep the result. Account info, drafts, banners and the city are parsed from storage on
 * every call, while the upload token, platform info and update version info live only in memory
 * and are lost when the object is recreated.
 */
package com.meltavel.cityleader.bean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cyvolix.okHttpUtils.models.PlatformInfo;
import com.cyvolix.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.ui.user.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

public class LocalStorageInfo {
    private static Gson gson = new Gson();
    /**
     * Set once by the constructor and used for every preferences lookup, and to start
     * LoginActivity when the home page cache cannot be parsed.
     */
    private Context curContext;
    private PlatformInfo platformInfo;
    private JPushInfo jpushInfo;
    /**
     * Held only in memory and never written to preferences.
     */
    private String qiniuUtoken;
    /**
     * Overwritten on every getAccountInfo call, so it acts as a scratch copy rather than a cache.
     */
    private AccountInfo accountInfo;
    private AccountVerifyInfo accountVerifyInfo;
    private String startTime;
    /**
     * Zero means not yet loaded; see getPosterLoadTime.
     */
    private long posterLoadTime;

    private Map<String, List<PosterInfo>> posterLibs;
    private HomePageInfo homePageInfo;
    private VersionInfo updateVersionInfo;

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public VersionInfo getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public void setUpdateVersionInfo(VersionInfo updateVersionInfo) {
        this.updateVersionInfo = updateVersionInfo;
    }

    /**
     * Caches the value and stores its JSON under ACCOUNT_VER_INFO. Passing null stores the text
     * "null", which getAccountVerifyInfo later parses back to null.
     */
    public void setAccountVerifyInfo(AccountVerifyInfo accountVerifyInfo) {
        this.accountVerifyInfo = accountVerifyInfo;
        String accountInfoStr = new Gson().toJson(accountVerifyInfo);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(ACCOUNT_VER_INFO, accountInfoStr);
        editor.apply();
    }

    /**
     * Reads preferences only while the cached field is null, so after a null has been stored each
     * call rereads storage and still returns null.
     */
    public AccountVerifyInfo getAccountVerifyInfo() {
        if (accountVerifyInfo == null) {
            String accountStr = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(ACCOUNT_VER_INFO, null);
            Gson gson = new Gson();
            if (accountStr != null) {
                accountVerifyInfo = gson.fromJson(accountStr, AccountVerifyInfo.class);
            }
        }
        return accountVerifyInfo;
    }

    /**
     * Preference keys; renaming one strands any data already saved under the old key.
     */
    public static final String ACCOUNT_INFO = "accountInfo";
    public static final String ACCOUNT_VER_INFO = "accountverInfo";
    public static final String JPUSH_INFO = "jpushInfo";
    public static final String POSTER_LOAD_TIME = "posterLoadTime";
    public static final String POSTER_LIBS = "posterLibs";
    public static final String HOME_PAGE_INFO = "homePageInfo";
    public static final String STARTTIME = "starttime";
    public static final String HAS_UPDATE = "hasnew";
    public static final String UPDATE_TIME = "update_time";
    public static final String IS_LOGIN_KEY = "is_login_key";
    public static final String BANNERS = "banners";
    public static final String HOME_BANNERS = "home_banners";
    public static final String FIRST_SHARE = "first_share";
    public static final String DRAFT_INFO = "draftinfo";
    public static final String DISCOVERY_BANNERS = "discovery_banners";
    public static final String URL_IP = "urlip";

    public LocalStorageInfo(Context context) {
        this.curContext = context;
    }

    /**
     * Updates the crash reporter user id only for a non-null account, but always writes the JSON,
     * so null stores "null" and getAccountInfo then falls back to an empty AccountInfo. It does
     * not touch the accountInfo field.
     */
    public void setAccountInfo(AccountInfo infoBean) {
        if (infoBean != null) {
            CrashReport.setUserId(infoBean.loginAccount);
        }
        String accountInfo = gson.toJson(infoBean);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(ACCOUNT_INFO, accountInfo);
        editor.apply();
    }

    /**
     * Stored under a literal key rather than a constant; getIdentification returns "" when nothing
     * has been saved.
     */
    public void setIdentification(String identification) {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString("identification", identification);
        editor.apply();
    }

    public String getIdentification() {
        return SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString("identification", "");
    }

    /**
     * Removes only the ACCOUNT_INFO entry; verify info, push info and the cached fields stay as
     * they are.
     */
    public void clearAccountInfo() {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.remove(ACCOUNT_INFO);
        editor.apply();
    }

    public void saveIsFirstLogin(boolean isFirstLogin) {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putBoolean(IS_LOGIN_KEY, isFirstLogin);
        editor.apply();
    }

    /**
     * Returns true until saveIsFirstLogin has written a value.
     */
    public boolean getIsFirstLogin() {
        SharedPreferences share = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences();
        return share.getBoolean(IS_LOGIN_KEY, true);
    }

    /**
     * One-shot flag: on a fresh install the first call returns true and stores false, and every
     * later call returns false.
     */
    public boolean getFirstShare() {
        SharedPreferences preferences = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences();
        boolean isFirstShare = preferences.getBoolean(FIRST_SHARE, true);
        if (isFirstShare) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(FIRST_SHARE, false);
            editor.apply();
        }
        return isFirstShare;
    }

    /**
     * The key is the canche prefix followed by BANNERS; for example, the prefix "home_" gives
     * "home_banners", which matches HOME_BANNERS.
     */
    public void addBannersCache(String canche, BannerListInfo info) {
        String bannersStr = gson.toJson(info);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(canche + BANNERS, bannersStr);
        editor.apply();
    }

    /**
     * Always reads the fixed HOME_BANNERS key. When nothing is stored, Gson returns null for the
     * null string, and an empty BannerListInfo is returned instead, so callers never receive null.
     */
    public BannerListInfo getHomeBanners(String canche) {
        String bannerListInfo = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(HOME_BANNERS, null);
        BannerListInfo info = new Gson().fromJson(bannerListInfo, BannerListInfo.class);
        if (info == null) {
            info = new BannerListInfo();
        }
        return info;
    }


    /**
     * Keeps a single draft, so each call replaces the one before.
     */
    public void addDraftInfo(ServiceInfo info) {
        String draftInfo = gson.toJson(info);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(DRAFT_INFO, draftInfo);
        editor.apply();
    }

    /**
     * Returns null when no draft has been stored, because Gson gives null for a null string.
     */
    public ServiceInfo getDraftInfo() {
        String draftInfo = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(DRAFT_INFO, null);
        return new Gson().fromJson(draftInfo, ServiceInfo.class);
    }

    /**
     * Parses storage on every call and never returns null; a missing entry or a stored "null"
     * yields a new empty AccountInfo.
     */
    public AccountInfo getAccountInfo() {
        String accountStr = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(ACCOUNT_INFO, null);
        Gson gson = new Gson();
        accountInfo = null;
        if (accountStr != null) {
            accountInfo = gson.fromJson(accountStr, AccountInfo.class);
        }
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        return accountInfo;
    }

    /**
     * When nothing is stored, builds a JPushInfo from the context, which stays in memory only
     * until setClientId saves it.
     */
    public JPushInfo getJpushInfo() {
        if (jpushInfo == null) {
            String jpushStr = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(JPUSH_INFO, null);
            Gson gson = new Gson();
            if (jpushStr != null) {
                jpushInfo = gson.fromJson(jpushStr, JPushInfo.class);
            }
            if (jpushInfo == null) {
                jpushInfo = new JPushInfo(curContext);
            }
        }
        return jpushInfo;
    }

    /**
     * Goes through getJpushInfo so the object exists before the client id is set, then saves the
     * whole object under JPUSH_INFO.
     */
    public void setClientId(String clientId) {
        jpushInfo = getJpushInfo();
        jpushInfo.setClientId(clientId);
        String jpushStr = new Gson().toJson(jpushInfo);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(JPUSH_INFO, jpushStr);
        editor.apply();
    }

    public String getQiniuUtoken() {
        return qiniuUtoken;
    }

    public void setQiniuUtoken(String qiniuUtoken) {
        this.qiniuUtoken = qiniuUtoken;
    }

    /**
     * Caches the first non-null value it reads; if nothing was saved, every call rereads storage
     * and returns null.
     */
    public String getStartTime() {
        if (startTime == null) {
            startTime = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(STARTTIME, null);
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(STARTTIME, startTime);
        editor.apply();
    }

    public void setPosterLoadTime(long posterLoadTime) {
        this.posterLoadTime = posterLoadTime;
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putLong(POSTER_LOAD_TIME, posterLoadTime);
        editor.apply();
    }

    /**
     * A stored 0 looks the same as unset, so in that case preferences are read on every call.
     */
    public long getPosterLoadTime() {
        if (posterLoadTime == 0) {
            posterLoadTime = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getLong(POSTER_LOAD_TIME, 0);
        }
        return posterLoadTime;
    }

    /**
     * Caches the map and stores it as JSON, mapping each string key to a list of posters.
     */
    public void setPosterLibs(Map<String, List<PosterInfo>> posterLibs) {
        this.posterLibs = posterLibs;
        String posterLibsStr = gson.toJson(posterLibs);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(POSTER_LIBS, posterLibsStr);
        editor.apply();
    }

    /**
     * Uses a TypeToken so Gson rebuilds the generic map with PosterInfo elements instead of
     * untyped maps; returns null if nothing was stored.
     */
    public Map<String, List<PosterInfo>> getPosterLibs() {
        if (posterLibs == null) {
            String posterStr = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(POSTER_LIBS, null);
            if (posterStr != null) {
                posterLibs = gson.fromJson(posterStr, new TypeToken<Map<String, List<PosterInfo>>>() {
                }.getType());
            }
        }
        return posterLibs;
    }

    /**
     * Passing null stores "null", which getHomePageInfo later replaces with an empty HomePageInfo.
     */
    public void setHomePageInfo(HomePageInfo homePageInfo) {
        this.homePageInfo = homePageInfo;
        String homePageInfoStr = new Gson().toJson(homePageInfo);
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString(HOME_PAGE_INFO, homePageInfoStr);
        editor.apply();
    }

    /**
     * Never returns null: a missing entry or null parse result becomes a new empty HomePageInfo,
     * which is then cached. After the parse-failure branch, setHomePageInfo(null) leaves the field
     * null, so an empty object is still returned once LoginActivity has been launched.
     */
    public HomePageInfo getHomePageInfo() {
        if (homePageInfo == null) {
            String homePageStr = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString(HOME_PAGE_INFO, null);
            Gson gson = new Gson();
            if (homePageStr != null) {
                try {
                    homePageInfo = gson.fromJson(homePageStr, HomePageInfo.class);
                } catch (Exception e) {
                    // Unreadable cached data: reset the session and go back to login
                    ClApplication.getInstance().closeAllActivity();
                    setAccountInfo(null);
                    setAccountVerifyInfo(null);
                    setHomePageInfo(null);
                    Intent intent = new Intent(curContext, LoginActivity.class);
                    // Android requires this flag when an activity is started from a Context that
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    curContext.startActivity(intent);
                }
            }
            if (homePageInfo == null) {
                homePageInfo = new HomePageInfo();
            }
        }
        return homePageInfo;
    }

    /**
     * Both first-time flags use literal keys and read true until their setter stores a value.
     */
    public Boolean isFirstTimeCreate() {
        return SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getBoolean("firstTime_create", true);
    }

    public Boolean isFirstTimeSwitch() {
        return SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getBoolean("firstTime_switch", true);
    }

    public void setFirstTimeCreate(Boolean firstTime) {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putBoolean("firstTime_create", firstTime);
        editor.apply();
    }

    public void setFirstTimeSwitch(Boolean firstTime) {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putBoolean("firstTime_switch", firstTime);
        editor.apply();
    }

    /**
     * Written with fastjson rather than Gson, so getCity must parse it with fastjson as well to
     * keep the field mapping consistent.
     */
    public void setCity(City city) {
        SharedPreferences.Editor editor = SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().edit();
        editor.putString("selected_city", JSON.toJSONString(city));
        editor.apply();
    }

    /**
     * Builds a new City from the "selected_city" entry on each call; the entry does not exist
     * until setCity has run.
     */
    public City getCity() {
        return JSON.parseObject(SharedPreferencesUtils.getInstance(curContext).getCurSharedPreferences().getString("selected_city", null), City.class);
    }
}
