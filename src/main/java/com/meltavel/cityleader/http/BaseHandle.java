/*
 * Funnels the package's gateway requests through one place: the postToServer overloads turn a map
 * or bean into parameters, pick gateway, gateway/v2 or a given path under URL_SITE, and pass them
 * to ClHttpUtils with fresh headers from compareUrlHeader. A non-map model is sent as its Gson
 * JSON in one _data field. needEncrypt marks only the next header build as encrypted.
 */
package com.meltavel.cityleader.http;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.util.Md5Util;
import com.google.gson.Gson;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.util2.ViewHelper;
import com.meltavel.cityleader.util.ClHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class BaseHandle {
    public final static String URL_SITE = ViewHelper.getServerUrl();
    /**
     * Shared by all requests: set by needEncrypt, then read into the skey header and reset by the
     * next compareUrlHeader call.
     */
    private static boolean isNeedEncrypt = false;
    protected static Gson gson = new Gson();

    public static BaseHandle needEncrypt() {
        BaseHandle obj = new BaseHandle();
        isNeedEncrypt = true;
        return obj;
    }

    /****************************************** post *********************************************/

    protected static void postToServer(DecryptCallback callback) {
        // HashMap<String, String> does not match the HashMap<String, Object> overload, so the
        // Object overload runs and posts an empty map to gateway.
        postToServer(new HashMap<String, String>(), callback);
    }

    protected static void postToServer(DecryptCallback callback, int version) {
        postToServer(new HashMap<String, String>(), callback, version);
    }

    /**
     * A non-map model is wrapped as {_data: json} and passed back in as a map, so the recursion
     * stops after one step.
     */
    protected static void postToServer(Object model, DecryptCallback callback) {
        if (model instanceof HashMap) {
            int requestCode = callback.requestCode;
            HashMap<String, String> header = compareUrlHeader(requestCode);
            ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + "gateway", null, header, (HashMap) model, callback);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("_data", gson.toJson(model));
            postToServer(params, callback);
        }

    }

    protected static void postToServer(Object model, DecryptCallback callback, int version) {
        if (model instanceof HashMap) {
            int requestCode = callback.requestCode;
            HashMap<String, String> header = compareUrlHeader(requestCode);
            // Only version 2 picks gateway/v2; any other number, e.g. 1, uses gateway.
            if (version == 2) {
                ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + "gateway/v2", null, header, (HashMap) model, callback);

            } else {
                ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + "gateway", null, header, (HashMap) model, callback);
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("_data", gson.toJson(model));
            if (version == 2) {
                postToServer(params, callback, 2);
            } else {
                postToServer(params, callback);
            }
        }
    }

    /**
     * Java picks this only for arguments declared HashMap<String, Object>; it always targets the
     * v1 gateway.
     */
    protected static void postToServer(HashMap<String, Object> body, DecryptCallback callback) {
        int requestCode = callback.requestCode;
        HashMap<String, String> header = compareUrlHeader(requestCode);
        ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + "gateway", null, header, body, callback);
    }

    protected static void postToServer(String url, Object model, DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (model instanceof HashMap) {
            params = (HashMap<String, Object>) model;
        } else {
            params.put("_data", gson.toJson(model));
        }
        int requestCode = callback.requestCode;
        HashMap<String, String> header = compareUrlHeader(requestCode);
        // A requestCode of 0 is sent as code 00000 in place of the 0 that compareUrlHeader wrote.
        if (requestCode == 0) {
            header.put("code", "00000");
        }
        ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + url, null, header, params, callback);

    }

    /***************************************** UrlHeader *****************************************/

    public static HashMap<String, String> compareUrlHeader(int requestCode) {
        HashMap<String, String> params = new HashMap<>();
        // ts is the first 8 characters of a random UUID, i.e. its first hex group, new on every
        // call.
        String ms = UUID.randomUUID().toString().substring(0, 8);
        AccountVerifyInfo info = ClApplication.getInstance().localStorageInfo.getAccountVerifyInfo();
        if (info == null) {
            info = new AccountVerifyInfo();
        }
        String uToken = info.token;
        if (uToken == null) {
            // Without a stored token each request gets its own random MD5 token.
            uToken = Md5Util.md5(UUID.randomUUID().toString());
        }
        String skey = uToken + ms;
        params.put("ts", ms);
        params.put("utoken", uToken);//登陆后用户有，未登陆随机生成
        params.put("skey", isNeedEncrypt + "");//是否加密
        // oskey hashes token plus ts with its characters sorted; e.g. token ab and ts 3f2a9c1b
        // give ab3f2a9c1b, sorted to 1239aabbcf. This local skey differs from the skey header,
        // which only holds the flag.
        char[] charArray = skey.toCharArray();
        Arrays.sort(charArray);
        params.put("oskey", Md5Util.md5Short(new String(charArray)).toLowerCase());
        if (ClApplication.getInstance().localStorageInfo != null) {
            params.put("plat", new Gson().toJson(ClApplication.getInstance().localStorageInfo.getPlatformInfo()));
        } else {
            params.put("plat", null);
        }
        params.put("code", String.valueOf(requestCode));
        // Resetting here is what makes needEncrypt apply to a single request.
        isNeedEncrypt = false;
        return params;
    }

    /****************************************** LocalStorage **************************************/

    public static LocalStorageInfo getLocalStorage() {
        return ClApplication.getInstance().localStorageInfo;
    }

}
