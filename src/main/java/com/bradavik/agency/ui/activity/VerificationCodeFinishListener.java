package com.bradavik.agency.ui.activity;

import com.bradavik.agency.view.VerificationCodeView;

/**
 * The whole code is typed in the dialog: the withdrawal is submitted with it.
 */
class VerificationCodeFinishListener implements VerificationCodeView.OnCodeFinishListener {

    private final ApplicationWithdrawDepositActivity activity;

    VerificationCodeFinishListener(ApplicationWithdrawDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        activity.submitWithdraw(code);
    }
}
