// Stand-in for the Alipay SDK (old AliPay API): there is no Alipay app here, so every payment
// answers "cancelled by the user" (status 6001). Only a test may make the next payment answer
// otherwise, through answerNextPayForTest.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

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
            return result != null ? result : CANCELLED;
        }
    }
}
