package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK: PayTask. Payment is not rebuilt and never succeeds: every
 * order answers as if the user cancelled it (resultStatus "6001"), so nothing is ever paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns the SDK's result map: "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
