/*
 * Keeps per-user strings in the app's current SharedPreferences by appending the logged-in openId
 * to each key, so key "draft" with openId "u1" is stored under "draftu1". Both methods need verify
 * info from AccountManager: without it, save writes nothing.
 */
package com.meltavel.cityleader.mvp.cache;

import android.content.SharedPreferences;

import com.cyvolix.utils.SharedPreferencesUtils;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.account.AccountManager;

public class AccountCache {
    private static AccountCache instance;

    /**
     * Lazily creates the single instance; the lock makes concurrent first calls share it.
     */
    public static AccountCache getInstance() {
        synchronized (AccountCache.class) {
            if (instance == null) {
                instance = new AccountCache();
            }
        }
        return instance;
    }

    public void save(String key, String value) {
        if(AccountManager.getInstance().getAccountVerifyInfo()!=null) {
            SharedPreferencesUtils localStorage = SharedPreferencesUtils.getInstance(ClApplication.getInstance());
            SharedPreferences settings = localStorage.getCurSharedPreferences();
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key + AccountManager.getInstance().getAccountVerifyInfo().openId, value);
            // apply writes to disk in the background, but a later get in the same process already
            // sees the new value.
            editor.apply();
        }
    }

    public String get(String key) {
        if (AccountManager.getInstance().getAccountVerifyInfo() == null) {
            return "";
        }
        SharedPreferencesUtils localStorage = SharedPreferencesUtils.getInstance(ClApplication.getInstance());
        SharedPreferences settings = localStorage.getCurSharedPreferences();
        // Without stored verify info, for example after logout, "" is returned. A missing key returns
        // "".
        return settings.getString(key + AccountManager.getInstance().getAccountVerifyInfo().openId, "");
    }
}
