/*
 * Builds a POST request whose form body carries every extra parameter in one field named data.
 * When the skey parameter is "true", the parameters are written as JSON, AES-encrypted with the
 * oskey parameter, Base64-encoded and then URL-encoded. Otherwise the JSON is sent as is.
 */
package com.meltavel.cityleader.util;

import android.util.Base64;

import com.cyvolix.okHttpUtils.request.OkHttpRequest;
import com.cyvolix.util.AesCipher;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class EncryptedParamsRequest extends OkHttpRequest {
    Gson gson = new Gson();
    String encodedParams;

    public EncryptedParamsRequest(String aUrl, Object aTag, Map<String, String> aHeaders, Map<String, String> aParams, Map<String, Object> extraParams) {
        super(aUrl, aTag, aParams, aHeaders);
        byte[] encrypted = null;
        // Both oskey and skey must be present in aParams, or these calls throw a
        // NullPointerException.
        String oskey = aParams.get("oskey").toString();
        if (aParams.get("skey").equalsIgnoreCase("true")) {//判断是否encrypt data
            if (extraParams == null || extraParams.size() == 0) {
                encrypted = AesCipher.encrypt("{}", oskey);
                // Base64.DEFAULT output can contain line breaks, which the URL encoding then
                // escapes.
                encodedParams = URLEncoder.encode(new String(Base64.encode(encrypted, Base64.DEFAULT)));
            } else {
                // A _data entry replaces the whole map: its text is sent instead of the map's
                // JSON.
                if (extraParams.get("_data") != null) {
                    encrypted = AesCipher.encrypt(extraParams.get("_data").toString(), oskey);
                } else {
                    encrypted = AesCipher.encrypt(gson.toJson(extraParams), oskey);
                }
                encodedParams = URLEncoder.encode(new String(Base64.encode(encrypted, Base64.DEFAULT)));
            }
        } else {
            // On this path extraParams must be non-null.
            if (extraParams.get("_data") != null) {
                encodedParams = extraParams.get("_data").toString();
            } else {
                encodedParams = gson.toJson(extraParams);
            }
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        okhttp3.FormBody.Builder bodyBuilder = new okhttp3.FormBody.Builder();
        // A null or empty value falls back to the literal {}.
        if (this.encodedParams != null && !"".equals(this.encodedParams)) {
            bodyBuilder.add("data", this.encodedParams);
        } else {
            bodyBuilder.add("data", "{}");
        }
        return bodyBuilder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

}
