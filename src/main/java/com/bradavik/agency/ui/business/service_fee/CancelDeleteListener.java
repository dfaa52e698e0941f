package com.bradavik.agency.ui.business.service_fee;

import android.view.View;

/**
 * The person chose not to delete the service-fee order: the dialog closes and the order stays.
 */
class CancelDeleteListener implements View.OnClickListener {

    private final ServiceFeeOrderDetailActivity activity;

    CancelDeleteListener(ServiceFeeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed by the tap; nothing else changes.
    }
}
