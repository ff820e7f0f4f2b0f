/*
 * Builds and sends signed POST requests for the other API classes, which call its static
 * postToServer overloads. A parameter map is sent as it is, while any other object is first
 * serialized with Gson into one "_data" field. A path argument of 2 selects gateway/v2 instead of
 * gateway. Every overload except the one taking a URL and a map attaches headers from
 * compareUrlHeader, which signs a random value with the user token. needEncrypt sets a static flag
 * that only the next compareUrlHeader call reads and then clears, so it must come directly before
 * the request it marks.
 */
package com.meltavel.cityleader.api;

import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.util.Md5Util;
import com.google.gson.Gson;
import com.meltavel.cityleader.ClApplication;
import com.meltavel.cityleader.bean.AccountVerifyInfo;
import com.meltavel.cityleader.bean.LocalStorageInfo;
import com.meltavel.cityleader.util.ClHttpUtils;
import com.meltavel.cityleader.util.HttpRequestHelper;
import com.meltavel.cityleader.util2.ViewHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class BaseApi {
    /**
     * Read once when the class loads; CommonApi appends an upload key to it to build a file's
     * public address.
     */
    public static final String BIND_QINIU_URL = ViewHelper.getServerUrl() + "files/";
    private static final String URL_NORMAL_V_TWO = "gateway/v2";
    private static final String URL_NORMAL = "gateway";
    protected static final String URL_PREVIEW = "preview";
    protected static final String APP_KEY = "";

    /**
     * Public and not final, so reassigning it redirects every later request.
     */
    public static String URL_SITE = ViewHelper.getServerUrl();

    /**
     * Shared by all calls: needEncrypt sets it, compareUrlHeader sends it as the skey header and
     * then resets it to false.
     */
    private static boolean isNeedEncrypt = false;
    protected static Gson gson = new Gson();

    public static BaseApi needEncrypt() {
        BaseApi base = new BaseApi();
        isNeedEncrypt = true;
        return base;
    }

    protected static void postToServer(final DecryptCallback callback) {
        postToServer((Object) new HashMap<>(), callback);
    }

    protected static void postToServer(final DecryptCallback callback, int path) {
        postToServer(new HashMap<>(), callback, path);
    }

    protected static void postToServer(final Object obj, final DecryptCallback callback) {
        // A map is sent as the request parameters; anything else is wrapped as {"_data": json} and
        // passed back in once, where it takes the map branch.
        if (obj instanceof HashMap) {
            HashMap<String, String> headers = compareUrlHeader(callback.requestCode);
            ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + URL_NORMAL, null, headers, (HashMap) obj, callback);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("_data", gson.toJson(obj));
            postToServer((Object) params, callback);
        }
    }

    protected static void postToServer(final Object obj, final DecryptCallback callback, int path) {
        if (obj instanceof HashMap) {
            HashMap<String, String> headers = compareUrlHeader(callback.requestCode);
            // Only 2 selects gateway/v2; any other number, such as 1 or 0, falls back to gateway.
            if (path == 2) {
                ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + URL_NORMAL_V_TWO, null, headers, (HashMap) obj, callback);
            } else {
                ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + URL_NORMAL, null, headers, (HashMap) obj, callback);
            }
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("_data", gson.toJson(obj));
            if (path == 2) {
                postToServer(params, callback,2);
            } else {
                postToServer((Object) params, callback);
            }
        }
    }

    protected static void postToServer(final HashMap<String, Object> params, final DecryptCallback callback) {
        HashMap<String, String> headers = compareUrlHeader(callback.requestCode);
        ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + URL_NORMAL, null, headers, params, callback);
    }

    protected static void postToServer(String url, final HashMap<String, Object> params, final DecryptCallback callback) {
        int code = callback.requestCode;
        // Sends no headers at all, so the request is unsigned and a pending needEncrypt flag stays
        // set for the next signed call.
        ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + url, null, null, params, callback);
    }

    protected static void postToServer(String url, final Object obj, final DecryptCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (obj instanceof HashMap) {
            params = (HashMap) obj;
        } else {
            params.put("_data", gson.toJson(obj));
        }
        int code = callback.requestCode;
        HashMap<String, String> headers = compareUrlHeader(code);
        //请求码为0时使用默认code
        if (code == 0) {
            // Replaces the "0" already written by compareUrlHeader, so a zero request code goes
            // out as "00000".
            headers.put("code", "00000");
        }
        ClHttpUtils.postToServer(ClApplication.getInstance(), URL_SITE + url, null, headers, params, callback);
    }

    protected static void postToServer(final File file, final DecryptCallback callback) {
        HashMap<String, String> headers = compareUrlHeader(callback.requestCode);
        HttpRequestHelper.uploadFile(ClApplication.getInstance(), URL_SITE, file, new HashMap<String, String>(), headers, callback);
    }

    public static HashMap<String, String> compareUrlHeader(int code) {
        HashMap<String, String> res = new HashMap<>();
        // The "ts" value is the first eight hex digits of a random UUID, for example "9c3f0e1a",
        // not a clock reading.
        String ts = UUID.randomUUID().toString().substring(0, 8);
        AccountVerifyInfo info = ClApplication.getInstance().localStorageInfo.getAccountVerifyInfo();
        if (null == info) {
            info = new AccountVerifyInfo();
        }
        String token = info.token;
        //未登陆时，随便生一个用户token.
        if (token == null) {
            token = Md5Util.md5(UUID.randomUUID().toString());
        }

        String utoken = token;

        String sourceSignStr = utoken + ts;

        //用所有字符码  排序后签名
        char[] charList = sourceSignStr.toCharArray();
        // Sorting by char code puts digits before lowercase letters: token "ab12" with ts
        // "9c3f0e1a" joins to "ab129c3f0e1a" and sorts to "011239aabcef" before hashing.
        Arrays.sort(charList);
        String sortedUrl = new String(charList);
        String oskey = Md5Util.md5Short(sortedUrl).toLowerCase();

        res.put("ts", ts);
        res.put("utoken", utoken);
        res.put("skey", isNeedEncrypt + "");
        res.put("oskey", oskey);

        String json = new Gson().toJson(ClApplication.getInstance().getPlatformInfo());
        res.put("plat", json);
        res.put("code", String.valueOf(code));

        // Clearing here limits a needEncrypt call to the one request whose headers are built next.
        isNeedEncrypt = false;
        return res;
    }

    /**
     * 本地储存相关
     */
    public static LocalStorageInfo getLocalStorage() {
        return ClApplication.getInstance().localStorageInfo;
    }

}
