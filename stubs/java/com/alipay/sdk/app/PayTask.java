// Stand-in for the Alipay SDK's PayTask (billing; not served by the registry), written from the project's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in: no payment service can be reached, so every payment answers unpaid (resultStatus "4000", order
 * payment failed). Only a test's own call to {@link #setNextAnswerForTests} can make the next payV2 call answer
 * otherwise; that answer is used once.
 */
public class PayTask {
    public static final String UNPAID_STATUS = "4000";

    private static Map<String, String> sNextAnswerForTests;
    private static String sLastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers with the result map the caller parses: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            sLastOrderInfo = orderInfo;
            answer = sNextAnswerForTests;
            sNextAnswerForTests = null;
        }
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("result", "");
        result.put("memo", "payment service unavailable");
        return result;
    }

    /** For tests only: the answer of the next payV2 call (used once, then unpaid again). */
    public static synchronized void setNextAnswerForTests(String resultStatus, String result, String memo) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", result);
        answer.put("memo", memo);
        sNextAnswerForTests = answer;
    }

    /** The order string of the last payV2 call, or null. */
    public static synchronized String getLastOrderInfo() {
        return sLastOrderInfo;
    }
}
