package com.ixnotia.app.common.model;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class ZFBPayResult {
    private String resultStatus;

    public ZFBPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
