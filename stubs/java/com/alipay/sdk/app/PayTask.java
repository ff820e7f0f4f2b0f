// Stand-in for the Alipay SDK's PayTask (not rebuilt): there is no payment service behind it, so every
// payment answers unpaid (resultStatus 6002, the SDK's "network error" status; never 9000 = paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; Alipay's payV2 blocks while its payment screen runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "No payment service is available.");
        return result;
    }
}
