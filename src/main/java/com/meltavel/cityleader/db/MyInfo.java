/*
 * Lazily reads account verification info stored as JSON in shared preferences and caches the
 * parsed object in a static field.
 */
package com.meltavel.cityleader.db;

import com.cyvolix.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.AccountVerifyInfo;

public class MyInfo {
    private static Gson gson = new Gson();
    public static AccountVerifyInfo getAccountVerifyInfo() {
        // Once parsed, the object is cached, and later changes to the stored string are not seen;
        // if nothing is stored, it stays null and preferences are read again on the next call.
        if (accountVerifyInfo == null) {
            String accountstring = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getString("accountverInfo",null);
            Gson gson = new Gson();
            if (accountstring != null) {
                // Malformed JSON makes Gson throw, and nothing here catches it.
                accountVerifyInfo = gson.fromJson(accountstring, AccountVerifyInfo.class);
            }
        }
        return accountVerifyInfo;
    }

    private static AccountVerifyInfo accountVerifyInfo;
}
