/*
 * Confirms the cancel dialog by closing it first, then asking the details screen's orderDetails to
 * cancel the order, so the dialog is gone before that request starts.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.DialogInterface;

/**
 * The person confirmed cancelling the order.
 */
class CancelOrderListener implements DialogInterface.OnClickListener {

    private final AgencyOrderDetailsActivity activity;

    CancelOrderListener(AgencyOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.orderDetails.cancelOrder();
    }
}
