package com.bradavik.agency.util;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.Button;

import com.bradavik.agency.R;

/**
 * Counts down on the "send again" button after a code was sent. canResend turns true when the
 * count is over, or when the screen allows a new code early (the user edited the number).
 */
public class VerifyCodeTimer extends CountDownTimer {
    private final Button button;
    private final Resources resources;
    public boolean canResend;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, Button button, Resources resources) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.resources = resources;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setTextColor(resources.getColor(R.color.text_hint_color_deep));
        button.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        canResend = true;
        button.setTextColor(resources.getColor(R.color.title_color));
        button.setText("重新发送");
    }
}
