/*
 * Sends a POST through EncryptRequestBuilder and wraps the caller's DecryptCallback in a
 * StringCallback that unpacks the server's JSON envelope. Before, after and error events are
 * forwarded to the DecryptCallback. parseNetworkResponse reads the raw body, then onResponse
 * checks state, takes data, optionally Base64-decodes and AES-decrypts it with the oskey header,
 * and passes Gson-parsed objects to the callback. The headers map controls encryption in both
 * directions: an skey value of "true" turns it on, and oskey is the key.
 */
package com.meltavel.cityleader.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.okHttpUtils.callback.StringCallback;
import com.cyvolix.okHttpUtils.models.StateCode;
import com.cyvolix.util.AesCipher;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ClHttpUtils {
    public static void postToServer(Context context, String url, HashMap<String, String> params,
                                    HashMap<String, String> httpHeader, HashMap<String, Object> postRequest, DecryptCallback callback) {
        // The posted body is attached to the callback before sending, so callback code can read
        // what was sent.
        callback.params = postRequest;
        new EncryptRequestBuilder().url(url)
                .params(params)
                .body(postRequest)
                .headers(httpHeader)
                .build()
                .execute(postCallBack(context, callback, httpHeader.get("oskey"), httpHeader.get("skey")));
    }

    private static StringCallback postCallBack(final Context context, final DecryptCallback callback, final String oskey, final String skey) {

        return new com.cyvolix.okHttpUtils.callback.StringCallback() {
            // Saved by parseNetworkResponse so that onResponse can check the request path.
            private Response response;
            @Override
            public void onAfter() {
                super.onAfter();
                callback.onAfter();
            }

            @Override
            public void onError(Call call, Exception e, int code, String msg) {
                // Only I/O failures show the network toast; the caller's onError runs in every
                // case.
                if (e != null && e instanceof IOException) {
                    Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                }
                callback.onError(call, e, code, msg);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                callback.onBefore(request);
            }

            @Override
            public String parseNetworkResponse(Response response) {
                this.response = response;
                // Non-2xx statuses and body read failures both report SERVER_ERR and return null
                // to onResponse.
                if (response.isSuccessful()) {
                    try {
                        return response.body().string();
                    } catch (Exception e) {
                        onError(null, null, StateCode.SERVER_ERR.value, "网络请求错误");
                    }
                } else {
                    onError(null, null, StateCode.SERVER_ERR.value, "网络请求错误");
                }
                return null;
            }

            @Override
            public void onResponse(String response) {
                callback.setStrResponse(response);
                // Paths containing "/preview" skip envelope parsing, and the raw string goes
                // straight to the callback.
                if (this.response.request().url().url().getPath().contains("/preview")) {
                    callback.onResponse(response);
                } else {
                    // A null body here comes from a failed parseNetworkResponse, and nothing more
                    // is done with it.
                    if (response != null) {
                        String data = "";
                        ResultData resultData = new ResultData();
                        JSONObject jsonObject = JSON.parseObject(response);
                        // state is read as a JSON integer and compared with StateCode values; msg
                        // is kept for error reporting.
                        resultData.setState((Integer) jsonObject.get("state"));
                        resultData.setMsg(jsonObject.getString("msg"));

                        if (resultData.getState() == StateCode.SUCCESS.value) {
                            // Arrays and objects are serialized back to JSON text, so data is a
                            // string in every branch that follows.
                            if (jsonObject.get("data") instanceof JSONArray) {
                                resultData.setData(JSON.toJSONString(jsonObject.get("data")));
                            } else if (jsonObject.get("data") instanceof JSONObject) {
                                resultData.setData(JSON.toJSONString(jsonObject.get("data")));
                            } else {
                                resultData.setData(jsonObject.getString("data"));
                            }

                            // A success response with missing or empty data calls
                            // onResponse(null).
                            if (resultData.getData() == null || "".equals(resultData.getData())) {
                                callback.onResponse(null);
                            } else {
                                // skey must be present. An skey of "true" in any case means data
                                // is Base64 of AES ciphertext under oskey. If oskey is null, data
                                // stays "" and the callback gets onResponse("").
                                if (skey.equalsIgnoreCase("true")) {
                                    if (oskey != null) {
                                        byte[] tmp = Base64.decode(resultData.getData().toString(), Base64.DEFAULT);
                                        String base64 = new String(tmp);
                                        data = AesCipher.decrypt(tmp, oskey);
                                    }
                                } else {
                                    data = resultData.getData();
                                }

                                // If both classOfT and clazz are set, onResponse is called twice.
                                // A Gson failure is only printed, and the callback then receives
                                // no response.
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        if (callback.classOfT != null) {
                                            callback.onResponse(new Gson().fromJson(data, callback.classOfT));
                                        }
                                        if (callback.clazz != null) {
                                            callback.onResponse(new Gson().fromJson(data, callback.clazz));
                                        }

                                    } catch (Exception ex) {
                                        System.out.println(ex.toString());
                                    }
                                } else {
                                    callback.onResponse("");
                                }
                            }
                        } else {
                            // Both branches pass the server's state and msg to onError, so the
                            // login-expired code reaches the caller like any other failure code.
                            if (resultData.getState() == StateCode.LOGIN_EXPIRED.value) {
                                onError(null, null, resultData.getState(), resultData.getMsg());
                            } else {
                                onError(null, null, resultData.getState(), resultData.getMsg());
                            }
                        }
                    }
                }
            }

        };
    }
}
