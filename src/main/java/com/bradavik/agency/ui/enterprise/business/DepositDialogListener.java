package com.bradavik.agency.ui.enterprise.business;

import android.content.DialogInterface;

/**
 * The deposit note of the order details page was read: the dialog closes.
 */
class DepositDialogListener implements DialogInterface.OnClickListener {

    private final EnterpriseOrderDetailsActivity activity;

    DepositDialogListener(EnterpriseOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
