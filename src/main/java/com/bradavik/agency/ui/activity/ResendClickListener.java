package com.bradavik.agency.ui.activity;

import android.view.View;

/**
 * "重新发送" in the code dialog: asks for a new code.
 */
class ResendClickListener implements View.OnClickListener {

    private final ApplicationWithdrawDepositActivity activity;

    ResendClickListener(ApplicationWithdrawDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendVerificationCode();
    }
}
