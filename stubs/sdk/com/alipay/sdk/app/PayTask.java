package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK: PayTask. Payment is not rebuilt and never succeeds by
 * itself: every order answers as if the user cancelled it (resultStatus "6001"), so nothing is
 * paid, unless a test's own call ({@link #payNextOrder()}) has the next order answer paid.
 */
public class PayTask {

    private static volatile boolean payNext;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next order (one only) answers paid, resultStatus "9000". */
    public static void payNextOrder() {
        payNext = true;
    }

    /**
     * Returns the SDK's result map: "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once; Alipay's payV2 shows its payment page and blocks.
        Map<String, String> result = new HashMap<>();
        if (payNext) {
            payNext = false;
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "paid");
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
