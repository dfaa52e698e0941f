package com.bradavik.agency.ui.account;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays the order with the Alipay SDK (which blocks until the payment ends) and hands its answer,
 * split into resultStatus, memo and result, to the screen's handler as message 1.
 */
class AliPayRunnable implements Runnable {

    private static final Pattern PART = Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;\\w+=\\{|$)");

    private final AccountTopUpActivity activity;
    private final String orderInfo;

    AliPayRunnable(AccountTopUpActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        String answer = new AliPay(activity, activity.handler).pay(orderInfo);
        Map<String, String> result = null;
        if (answer != null) {
            result = new HashMap<>();
            Matcher matcher = PART.matcher(answer);
            while (matcher.find()) {
                result.put(matcher.group(1), matcher.group(2));
            }
        }
        Message msg = Message.obtain(activity.handler, 1, result);
        msg.sendToTarget();
    }
}
