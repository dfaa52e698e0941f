package com.bradavik.agency.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the Alipay SDK, split into its parts (resultStatus, memo, result). isSignOk holds
 * when the result reports the payment as done (success="true").
 */
public class EntityAliPayResult {

    private final String resultStatus;
    private final String memo;
    private final String result;
    public final boolean isSignOk;

    public EntityAliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        result = rawResult.get("result");
        isSignOk = !TextUtils.isEmpty(result) && result.contains("success=\"true\"");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
