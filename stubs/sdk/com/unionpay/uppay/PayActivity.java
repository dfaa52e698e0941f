// Stand-in for the UnionPay payment screen: it pays nothing and at once returns pay_result
// "cancel" (or the answer a test set through UPPayAssistEx.answerNextPayForTest).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String nextPayResult;

    public static synchronized void answerNextPay(String payResult) {
        nextPayResult = payResult;
    }

    private static synchronized String takePayResult() {
        String payResult = nextPayResult;
        nextPayResult = null;
        return payResult != null ? payResult : "cancel";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", takePayResult()));
        finish();
    }
}
