/*
 * Keeps the signed-in account's data in the app's current SharedPreferences, reached through
 * ClApplication.getInstance(), so every method needs the application to have been created. Account
 * details are parsed with Gson from the "accountInfo" entry on each call, while verification
 * details are parsed once and then held in a static field. A map from mobile number or login
 * account to head image is kept as fastjson text under "account_correspond": saveHeadImage reads
 * it through getAccountCorrespond, adds entries and writes the whole map back.
 */
package com.meltavel.cityleader.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvolix.utils.SharedPreferencesUtils;
import com.cyvolix.log.Logger;
import com.google.gson.Gson;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.AccountInfo;
import com.meltavel.cityleader.bean.AccountVerifyInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    private static AccountManager instance;
    private static AccountInfo accountInfo;
    private static AccountVerifyInfo accountVerifyInfo;
    private static Gson gson = new Gson();

    /**
     * Lazily creates the single instance under a class lock, so concurrent first calls still share
     * one object.
     */
    public static AccountManager getInstance () {
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    /**
     * Re-reads the stored JSON on every call; when nothing is stored the last parsed value is
     * kept, and an empty AccountInfo is returned rather than null.
     */
    public AccountInfo getAccountInfo () {
        String userInfo = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getString("accountInfo", null);
        Gson gson = new Gson();
        if (null != userInfo) {
            accountInfo = gson.fromJson(userInfo, AccountInfo.class);
        }
        if (null == accountInfo) {
            accountInfo = new AccountInfo();
        }
        return accountInfo;
    }

    public void saveHeadImage (AccountInfo accountInfo) {
        Map<String, String> data = getAccountCorrespond();
        SharedPreferences.Editor authEditor = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().edit();

        // A blank head image adds nothing, yet the map is still written back unchanged.
        if (!TextUtils.isEmpty(accountInfo.headimg)) {
            //更新对应关系
            if (!TextUtils.isEmpty(accountInfo.mobile))
                data.put(accountInfo.mobile, accountInfo.headimg);

            if (!TextUtils.isEmpty(accountInfo.loginAccount))
                data.put(accountInfo.loginAccount, accountInfo.headimg);
        }

        authEditor.putString("account_correspond", JSON.toJSONString(data));
        authEditor.apply();
    }

    public Map<String, String> getAccountCorrespond () {
        String userInfo = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getString("account_correspond", null);
        // Stays an empty map when nothing is stored or the text fails to parse, so callers never
        // get null.
        Map data = new HashMap<>();
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                data = JSON.parseObject(userInfo);
            }
            catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return data;
    }

    public AccountVerifyInfo getAccountVerifyInfo () {
        // Once a stored value has been parsed it is served from the static field; with nothing
        // stored this returns null and the next call reads again.
        if (null == accountVerifyInfo) {
            String userInfo = SharedPreferencesUtils.getInstance(ClApplication.getInstance()).getCurSharedPreferences().getString("accountverInfo", null);
            Gson gson = new Gson();
            if (null != userInfo) {
                accountVerifyInfo = gson.fromJson(userInfo, AccountVerifyInfo.class);
            }
        }
        return accountVerifyInfo;
    }
}
