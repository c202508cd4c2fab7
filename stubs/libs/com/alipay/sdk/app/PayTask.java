/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves. Written from
 * this app's caller (PayHelper); only what it uses.
 *
 * A billing service, so nothing is paid here: payV2 answers "user cancelled" (resultStatus 6001)
 * unless a test has called setResultStatusForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";

    private static volatile String testResultStatus;

    /**
     * The activity is ignored; the real PayTask uses it to open the Alipay payment screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * TEST ONLY: the resultStatus the next payV2 calls answer (e.g. "9000" for paid); null goes
     * back to the default, user cancelled.
     */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Answers with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored and no payment screen opens; the real call
        // blocks until the user finishes.
        String status = testResultStatus != null ? testResultStatus : CANCELLED;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
