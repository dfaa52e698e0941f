package com.bradavik.agency.ui.enterprise.business;

import android.content.DialogInterface;

/**
 * The administrator confirmed the 取消 of the order: the request goes to the server.
 */
class CancelOrderListener implements DialogInterface.OnClickListener {

    private final EnterpriseOrderDetailsActivity activity;

    CancelOrderListener(EnterpriseOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.orderDetailsHelper.cancelOrder();
    }
}
