/*
 * Pulls the "resultStatus" entry out of the raw payment result map. Any other entries are ignored.
 */
package com.meltavel.cityleader.ui.wallet;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result of an Alipay payment (PayTask.payV2): its "resultStatus" ("9000" = paid).
 */
public class AlipayResult {

    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, as does a map without that key.
        if (rawResult == null) {
            return;
        }
        // If the key appears, its value is kept as is.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
