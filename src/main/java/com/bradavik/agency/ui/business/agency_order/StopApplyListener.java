/*
 * Confirms the stop-paying dialog: it closes the dialog, then asks the details screen's
 * orderDetails to stop the order's payments.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.DialogInterface;

/**
 * The person confirmed asking to stop paying the order.
 */
class StopApplyListener implements DialogInterface.OnClickListener {

    private final AgencyOrderDetailsActivity activity;

    StopApplyListener(AgencyOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.orderDetails.stopOrder();
    }
}
