package com.bradavik.agency.ui.account;

import android.view.View;

import com.bradavik.agency.ui.counselor.ConsultManager;

/**
 * "去咨询" of the frozen-amount notice: opens the conversation with the counselor.
 */
class ConfirmDialogListener implements View.OnClickListener {

    private final AccountRecordListActivity activity;

    ConfirmDialogListener(AccountRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConsultManager.getInstance().open(activity, true);
    }
}
