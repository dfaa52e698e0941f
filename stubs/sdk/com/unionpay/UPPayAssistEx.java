// Stand-in for the UnionPay SDK: there is no UnionPay plug-in here, so a payment opens the
// stand-in PayActivity, which answers pay_result "cancel" through the caller's onActivityResult.
// Only a test may make the next payment answer otherwise, through answerNextPayForTest.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    /** Request code of the payment screen. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** Test hook: the pay_result ("success", "fail" or "cancel") of the next payment. */
    public static void answerNextPayForTest(String payResult) {
        PayActivity.answerNextPay(payResult);
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity)
                .putExtra("tn", orderInfo)
                .putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
