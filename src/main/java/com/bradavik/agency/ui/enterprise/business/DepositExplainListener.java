package com.bradavik.agency.ui.enterprise.business;

import android.content.DialogInterface;

/**
 * The deposit note of the confirmation page was read: the dialog closes.
 */
class DepositExplainListener implements DialogInterface.OnClickListener {

    private final EnterpriseAgencyCreateOrderResultActivity activity;

    DepositExplainListener(EnterpriseAgencyCreateOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
