package com.bradavik.agency.ui.account;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.bradavik.agency.R;

/**
 * Counts the seconds left on a dialog's button, which can be tapped ("我知道了") when the time is up.
 */
class CountdownTimer extends CountDownTimer {

    private final Button button;
    private final Context context;

    CountdownTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText("我知道了");
        button.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        button.setEnabled(true);
    }
}
