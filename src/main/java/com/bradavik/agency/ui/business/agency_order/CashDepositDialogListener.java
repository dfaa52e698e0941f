/*
 * Positive button of the deposit explanation dialog on the order result screen; it only closes the
 * dialog, and nothing on the screen changes.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.DialogInterface;

/**
 * The deposit explanation was read: the dialog closes.
 */
class CashDepositDialogListener implements DialogInterface.OnClickListener {

    private final AgencyCreateOrderResultActivity activity;

    CashDepositDialogListener(AgencyCreateOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
