/*
 * Drives the resend label of the activity's code dialog from a CountDownTimer: each tick writes
 * the whole seconds left, and the end enables the label again as a resend control.
 */
package com.bradavik.agency.ui.activity;

import android.os.CountDownTimer;

/**
 * The code dialog's resend countdown: the seconds left, then "重新发送" enabled.
 */
class CodeCountDownTimer extends CountDownTimer {

    private final ApplicationWithdrawDepositActivity activity;

    CodeCountDownTimer(ApplicationWithdrawDepositActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.countText != null) {
            // Integer division drops the remainder, so 59,400 ms left reads as 59 seconds.
            activity.countText.setText((millisUntilFinished / 1000) + "秒后重新发送");
        }
    }

    @Override
    public void onFinish() {
        if (activity.countText != null) {
            activity.countText.setEnabled(true);
            activity.countText.setText("重新发送");
        }
    }
}
