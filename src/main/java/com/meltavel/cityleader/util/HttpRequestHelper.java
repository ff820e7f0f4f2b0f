/*
 * Sends app requests and turns the server's JSON replies into typed results for a DecryptCallback.
 * getWithCallback posts through RequestBuilder and uploadFile sends a multipart file; both wrap
 * the caller's callback in the StringCallback from buildCallback. That wrapper reads the body as a
 * string and unwraps the state, msg and data envelope. It decrypts data with AES when skey is
 * "true", parses it with Gson and hands it on, or reports the server's state and message as an
 * error.
 */
package com.meltavel.cityleader.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvolix.okHttpUtils.OkHttpHelper;
import com.cyvolix.okHttpUtils.callback.StringCallback;
import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.models.StateCode;
import com.cyvolix.util.AesCipher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltavel.cityleader.mvp.utils.BuglyException;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestHelper {

    public static void getWithCallback(Context context, String url, HashMap<String, String> headers, HashMap<String, String> params, HashMap<String, Object> extraParams, final DecryptCallback callback) {
        // Keeps the extra parameters on the callback before the request goes out.
        callback.params = extraParams;
        // The key and the encryption flag for the reply come from params, the same map the request
        // reads them from.
        new RequestBuilder().setUrl(url).setHeaders(headers).setExtraParams(extraParams).setParams(params).build().execute(buildCallback(context, callback, params.get("oskey"), params.get("skey")));
    }

    public static void uploadFile(Context context, String url, File file, HashMap<String, String> params, HashMap<String, String> headers, DecryptCallback callback) {
        callback.params = (Map<String, Object>) (Map) params;
        // Here the key and the flag are read from headers, not from params as in getWithCallback.
        OkHttpHelper.newRequestBuilder()
                .addFile("appfile", file.getName(), file)
                .setUrl(url).setParams(params).setHeaders(headers)
                .build().execute(buildCallback(context, callback, headers.get("oskey"), headers.get("skey")));
    }

    /**
     * oskey and skey are captured for decrypting replies; skey must be non-null once a success
     * reply carries data.
     */
    private static StringCallback buildCallback(final Context context, final DecryptCallback callback, final String oskey, final String skey) {

        return new StringCallback() {

            // Set by parseString and read in processResponse to get the request path, so
            // processResponse relies on parseString having run for the same reply.
            private Response response;

            @Override
            public void onResponse(String response) {
                this.processResponse(response);
            }

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return this.parseString(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                callback.onAfter();
            }

            @Override
            public void onError(Call call, Exception e, int notificationMode, String message) {
                // Only an IOException, as from a missing connection, shows the network-settings
                // toast; every error is still passed on to the caller's callback.
                if (e != null && (e instanceof IOException)) {//无网络连接则提示
                    Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                }
                callback.onError(call, e, notificationMode, message);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                callback.onBefore(request);
            }

            // A non-2xx status or a body that cannot be read is reported through onError with
            // SERVER_ERR, and null is returned.
            @Override
            public String parseString(Response response) {
                this.response = response;
                if (response.isSuccessful())
                    try {
                        return response.body().string();
                    } catch (Exception e) {
                        this.onError(null, null, StateCode.SERVER_ERR.value, "网络请求错误");
                    }
                else
                    this.onError(null, null, StateCode.SERVER_ERR.value, "网络请求错误");
                return null;
            }

            public void processResponse(String response) {
                callback.setStrResponse(response);
                // Replies to any path containing /preview skip the envelope and reach the callback
                // as the raw string.
                if (this.response.request().url().url().getPath().contains("/preview")) {
                    callback.onResponse(response);
                } else {
                    if (response != null) {
                        ResultData resultData = new ResultData();
                        JSONObject obj = null;
                        try {
                            // Text that is not JSON is sent to the crash reporter and leaves obj
                            // null, so nothing further is delivered.
                            obj = JSON.parseObject(response);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new BuglyException(e.getMessage()));
                        }
                        if (obj != null) {
                            // state must be present and hold an integer, or this cast throws.
                            resultData.setState((int) obj.get("state"));
                            resultData.setMsg(obj.getString("msg"));
                            if (resultData.getState() == StateCode.SUCCESS.value) {
                                Object data = obj.get("data");
                                if (data instanceof JSONArray) {
                                    resultData.setData(JSON.toJSONString(data));
                                } else if (data instanceof JSONObject) {
                                    List<Object> csa = new ArrayList<>();
                                    // A list result is unwrapped from a wrapping object: with
                                    // classOfT List<Item> and data {"list":[...]}, only the list
                                    // array is kept.
                                    boolean isList = callback.classOfT != null && TypeToken.get(callback.classOfT).getRawType().getName().equals(List.class.getName());
                                    if (isList && ((JSONObject) data).containsKey("list") && ((JSONObject) data).get("list") instanceof JSONArray) {
                                        resultData.setData(JSON.toJSONString(((JSONObject) data).get("list")));
                                    } else {
                                        resultData.setData(JSON.toJSONString(data));
                                    }
                                } else {
                                    // Any other data, a string, number or boolean, is taken as
                                    // its text; null stays null.
                                    resultData.setData(obj.getString("data"));
                                }
                                if (resultData.getData() != null && !"".equals(resultData.getData())) {
                                    String jsonData = "";
                                    // When skey is "true" but oskey is null, jsonData stays empty
                                    // and the callback gets an empty string.
                                    if (skey.equalsIgnoreCase("true")) {
                                        if (oskey != null) {
                                            // data is Base64 text; its decoded bytes are decrypted
                                            // with oskey to give the JSON.
                                            byte[] decodedData = Base64.decode(resultData.getData().toString(), Base64.DEFAULT);
                                            String tmpJson = new String(decodedData);
                                            jsonData = AesCipher.decrypt(decodedData, oskey);
                                        }
                                    } else {
                                        jsonData = resultData.getData();
                                    }
                                    if (!TextUtils.isEmpty(jsonData)) {
                                        try {
                                            // When both classOfT and clazz are set, the callback
                                            // receives two parsed results. A Gson failure is
                                            // printed and nothing is delivered.
                                            if (callback.classOfT != null) {
                                                callback.onResponse(new Gson().fromJson(jsonData, callback.classOfT));
                                            }
                                            if (callback.clazz != null) {
                                                callback.onResponse(new Gson().fromJson(jsonData, callback.clazz));
                                            }

                                        } catch (Exception e) {
                                            System.out.println(e.toString());
                                        }
                                    } else {
                                        callback.onResponse("");
                                    }
                                } else {
                                    // A success reply with null or empty data delivers null.
                                    callback.onResponse(null);
                                }
                            } else if (resultData.getState() == StateCode.LOGIN_EXPIRED.value) {
                                this.onError(null, null, resultData.getState(), resultData.getMsg());
                            } else {
                                this.onError(null, null, resultData.getState(), resultData.getMsg());
                            }
                        }
                    }
                }
            }
        };
    }
}
