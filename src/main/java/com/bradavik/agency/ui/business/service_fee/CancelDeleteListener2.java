package com.bradavik.agency.ui.business.service_fee;

import android.view.View;

/**
 * The person chose not to delete the service period: the dialog closes and the period stays.
 */
class CancelDeleteListener2 implements View.OnClickListener {

    private final ServiceFeeQualifiedDetailActivity activity;

    CancelDeleteListener2(ServiceFeeQualifiedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed by the tap; nothing else changes.
    }
}
