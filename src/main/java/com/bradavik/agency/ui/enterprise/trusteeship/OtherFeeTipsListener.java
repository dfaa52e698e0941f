package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.DialogInterface;

/** The explanation of the other fees read: the dialog closes. */
class OtherFeeTipsListener implements DialogInterface.OnClickListener {
    private final TrusteeshipInfoActivity activity;

    OtherFeeTipsListener(TrusteeshipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
