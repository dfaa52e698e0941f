package com.bradavik.agency.ui.base;

import android.os.CountDownTimer;

/**
 * Spaces the register screen's login retries: while it runs, the screen shows that it is
 * retrying.
 */
class RegisterRetryTimer extends CountDownTimer {
    private final RegisterActivity activity;

    RegisterRetryTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.promptText.setText("正在重新登录…");
    }

    @Override
    public void onFinish() {
        activity.promptText.setText("");
    }
}
