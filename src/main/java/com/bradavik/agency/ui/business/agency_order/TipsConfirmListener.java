/*
 * Positive button of the business notes dialog on the order details screen; it only closes the
 * dialog.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.DialogInterface;

/**
 * The business notes were read: the dialog closes.
 */
class TipsConfirmListener implements DialogInterface.OnClickListener {

    private final AgencyOrderDetailsActivity activity;

    TipsConfirmListener(AgencyOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
