// Stand-in for the Alipay SDK (old AliPay API): there is no Alipay app here, so every payment
// answers "cancelled by the user" (status 6001). Only a test may make the next payment answer
// otherwise, through answerNextPayForTest. A paid answer (resultStatus 9000) is reported to the
// order's notify_url, as Alipay's server does, so the merchant's server learns the order is paid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPay {

    /** The result string of a payment the user cancelled. */
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResultForTest;

    public AliPay(Activity activity, Handler handler) {
    }

    /** Test hook: the result string that the next pay() returns instead of CANCELLED. */
    public static synchronized void answerNextPayForTest(String result) {
        nextResultForTest = result;
    }

    /** Answers at once; no payment is made. */
    public String pay(String orderInfo) {
        synchronized (AliPay.class) {
            String result = nextResultForTest;
            nextResultForTest = null;
            if (result != null && result.contains("resultStatus={9000}")) {
                notifyPaid(orderInfo);
            }
            return result != null ? result : CANCELLED;
        }
    }

    /** Posts the order's out_trade_no and total_fee with trade_status TRADE_SUCCESS to its notify_url. */
    private static void notifyPaid(String orderInfo) {
        String notifyUrl = field(orderInfo, "notify_url");
        String tradeNo = field(orderInfo, "out_trade_no");
        String totalFee = field(orderInfo, "total_fee");
        if (notifyUrl == null || tradeNo == null || totalFee == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&total_fee="
                    + URLEncoder.encode(totalFee, "UTF-8") + "&trade_status=TRADE_SUCCESS";
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // The merchant's server is not reachable: it does not learn of the payment.
        }
    }

    /** A value of the order text (name="value" pairs joined by &), or null. */
    private static String field(String orderInfo, String name) {
        if (orderInfo == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo);
        return matcher.find() ? matcher.group(1) : null;
    }
}
