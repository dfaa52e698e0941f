package com.bradavik.agency.ui.business.agency_order;

import android.content.DialogInterface;

/**
 * The note that a back-payment order keeps its service fee was read: the dialog closes.
 */
class SupplementaryOrderListener implements DialogInterface.OnClickListener {

    private final AgencyOrderDetailsActivity activity;

    SupplementaryOrderListener(AgencyOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
