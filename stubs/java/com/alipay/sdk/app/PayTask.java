/* Stand-in for Alipay's PayTask (com.alipay.sdk.app): billing is not available here, every payment answers unpaid.
 * payV2 returns resultStatus "6001" (the user left the payment without paying), which callers treat as not paid.
 *
 * TEST ONLY: setNextResult(Map) makes the next payV2 call return that map instead (e.g. resultStatus "9000" to act
 * as a completed payment). Only tests may call it; nothing in the app calls it. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * TEST ONLY: the map the next payV2 call returns, once. Pass null to clear it.
     */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    /**
     * Blocks like the real flow would; answers not paid unless a test set the next result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = new HashMap<>(nextResult);
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
