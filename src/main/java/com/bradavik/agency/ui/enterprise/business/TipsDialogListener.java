package com.bradavik.agency.ui.enterprise.business;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The business notes were read (on the confirmation or the order details page): the dialog
 * closes.
 */
class TipsDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    TipsDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
