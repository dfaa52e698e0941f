/*
 * Closes the dialog given at construction on any click. The clicked view is ignored, so one
 * instance can serve several buttons of that dialog.
 */
package com.bradavik.agency.ui.account;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button that closes its dialog.
 */
class DismissOnClickListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
