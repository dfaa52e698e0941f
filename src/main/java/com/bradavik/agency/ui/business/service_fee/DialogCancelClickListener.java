package com.bradavik.agency.ui.business.service_fee;

import android.view.View;

/**
 * The cancel button of the duration dialog: closes it and keeps the duration chosen before.
 */
class DialogCancelClickListener implements View.OnClickListener {

    private final ServiceFeeOrderCreateActivity activity;

    DialogCancelClickListener(ServiceFeeOrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.itemDialog != null) {
            activity.itemDialog.dismiss();
        }
    }
}
