/*
 * Builds a form-encoded POST whose single "data" field carries the request body. When the skey
 * header is "true", the body is AES-encrypted with the oskey header as key, then Base64- and
 * URL-encoded; otherwise it is sent as plain JSON text. The constructor prepares this string once,
 * and buildRequestBody wraps it.
 */
package com.meltavel.cityleader.util;

import android.util.Base64;

import com.cyvolix.okHttpUtils.request.OkHttpRequest;
import com.cyvolix.util.AesCipher;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求实现类
 */
public class EncryptRequest extends OkHttpRequest {

    String requestbody;
    Gson gson = new Gson();

    public EncryptRequest(String url, Object tag, Map<String, String> params,
                          Map<String, String> headers, Map<String, Object> body) {
        super(url, tag, params, headers);
        // Read in every case, so the oskey header must be present even for unencrypted requests.
        String key = headers.get("oskey").toString();
        if (headers.get("skey").equalsIgnoreCase("true")) {
            // A missing or empty body is sent as encrypted "{}", so the server always receives
            // ciphertext.
            if (body == null || body.size() == 0) {
                byte[] tmp = AesCipher.encrypt("{}", key);
                String base64 = new String(Base64.encode(tmp, android.util.Base64.DEFAULT));
                requestbody = URLEncoder.encode(base64);
            } else {
                //1.json对象===>加密data值
                byte[] tmp;
                // When "_data" is present, only its string is sent and any other keys in the map
                // are ignored.
                if (body.get("_data") != null) {
                    tmp = AesCipher.encrypt(body.get("_data").toString(), key);
                } else {
                    tmp = AesCipher.encrypt(gson.toJson(body), key);
                }

                String base64 = new String(Base64.encode(tmp, android.util.Base64.DEFAULT));
                //2.加密后数据===>URL编码===>网络传输
                requestbody = URLEncoder.encode(base64);
            }
        } else {
            // Unlike the encrypted branch, this one needs a non-null body.
            if (body.get("_data") != null) {
                requestbody = body.get("_data").toString();
            } else {
                requestbody = gson.toJson(body);
            }
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        // If the prepared text is null or empty, "{}" is sent instead.
        if (null != requestbody && !requestbody.isEmpty()) {
            builder.add("data", requestbody);
        } else {
            builder.add("data", "{}");
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

}
