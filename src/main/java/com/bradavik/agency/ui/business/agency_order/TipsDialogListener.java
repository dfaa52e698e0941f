/*
 * Positive button of the business notes dialog on the order result screen; it closes the dialog
 * and does nothing else.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.DialogInterface;

/**
 * The business notes were read: the dialog closes.
 */
class TipsDialogListener implements DialogInterface.OnClickListener {

    private final AgencyCreateOrderResultActivity activity;

    TipsDialogListener(AgencyCreateOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
