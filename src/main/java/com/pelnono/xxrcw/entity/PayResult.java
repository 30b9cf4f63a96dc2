/*
 * Picks three known keys out of a payment SDK's raw result map into public string fields. Any
 * other key is ignored, and a key that is missing leaves its field null.
 */
package com.pelnono.xxrcw.entity;

import java.util.Map;

/**
 * 支付宝支付结果：由支付接口返回的键值对取出resultStatus、result、memo，resultStatus为"9000"表示支付成功
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map gives an object with all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Output has the form resultStatus={9000};memo={...};result={...}, and a null field prints
        // as the text null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
