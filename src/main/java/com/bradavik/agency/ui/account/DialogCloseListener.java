package com.bradavik.agency.ui.account;

import android.view.View;

/**
 * The close button of the list of account numbers used before.
 */
class DialogCloseListener implements View.OnClickListener {

    private final AccountBankRemittanceInfoActivity activity;

    DialogCloseListener(AccountBankRemittanceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.accountDialog != null) {
            activity.accountDialog.dismiss();
        }
    }
}
